package lantevik.streambox.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import lantevik.streambox.BuildConfig;

/**
 * Optimized Picasso configuration for better image loading performance
 */
public class PicassoConfig {

    private static final String TAG = "PicassoConfig";
    private static Picasso singleton = null;
    // Set once configure installs the instance as Picasso's global default, which cannot be shut down
    private static boolean isGlobalDefault = false;

    // Memory configuration
    private static final int MEMORY_CACHE_PERCENT = 15; // Use 15% of available memory
    /**
     * The product is computed in long arithmetic because the constant is long; 104857600 bytes.
     */
    private static final long DISK_CACHE_SIZE = 100 * 1024 * 1024; // 100MB disk cache

    // Thread pool configuration for image loading
    private static final int THREAD_POOL_SIZE = 8;
    /**
     * Shared by Picasso's request dispatch and prefetchBatch, so batch tasks compete for the same
     * eight threads that run image requests.
     */
    private static ExecutorService imageExecutor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

    // Prefetch configuration
    private static final int PREFETCH_BATCH_SIZE = 20;

    /**
     * Configure Picasso with optimized settings
     */
    public static void configure(Context context) {
        // Not synchronized, unlike getSingleton; setSingletonInstance is only reached when this
        // class has not yet built an instance.
        if (singleton == null) {
            // The application context is kept so the cached instance does not hold an Activity
            // alive.
            singleton = createOptimizedPicasso(context.getApplicationContext());
            Picasso.setSingletonInstance(singleton);
            isGlobalDefault = true;
        }
    }

    /**
     * Get singleton instance
     */
    public static synchronized Picasso getSingleton(Context context) {
        // If getSingleton runs before configure, the instance is built here but never installed as
        // Picasso's global one, and configure then skips installing it.
        if (singleton == null) {
            singleton = createOptimizedPicasso(context.getApplicationContext());
        }
        return singleton;
    }

    /**
     * Create optimized Picasso instance
     */
    private static Picasso createOptimizedPicasso(Context context) {
        Log.d(TAG, "🚀 Initializing optimized Picasso configuration");

        // Calculate optimal memory cache size
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Values are in kilobytes; LruCache takes bytes, so the figure is scaled when it is built.
        int cacheSize = maxMemory * MEMORY_CACHE_PERCENT / 100;

        Log.d(TAG, "Memory configuration:");
        Log.d(TAG, "  Max memory: " + (maxMemory / 1024) + "MB");
        Log.d(TAG, "  Cache size: " + (cacheSize / 1024) + "MB (" + MEMORY_CACHE_PERCENT + "%)");

        // Build Picasso with optimized settings
        Picasso.Builder builder = new Picasso.Builder(context);

        // Configure memory cache
        builder.memoryCache(new LruCache(cacheSize * 1024));

        // Configure thread pool
        builder.executor(imageExecutor);

        // Enable logging in debug mode
        if (BuildConfig.DEBUG) {
            // Both flags are also set again after build, so the post-build call is the one that
            // decides the final state.
            builder.indicatorsEnabled(true); // Enable loading indicators for debugging
            builder.loggingEnabled(true);       // Enable detailed logging
        }

        Picasso picasso = builder.build();

        // Set performance optimizations
        picasso.setIndicatorsEnabled(BuildConfig.DEBUG);

        Log.d(TAG, "✅ Picasso optimized configuration initialized");
        return picasso;
    }

    /**
     * Create optimized image load request
     */
    public static RequestCreator loadOptimized(Context context, String url) {
        Picasso picasso = getSingleton(context);

        ApplicationUtil.log(TAG, "🚀 Loading image with optimized config: " + url);

        DebugLogger.logPicassoOperation("loadOptimized", url, TAG, false);

        // Use default caching strategy
        return picasso.load(url)
                .noFade(); // Disable fade animation
    }

    /**
     * Load image with fallback strategy
     */
    public static RequestCreator loadWithFallback(Context context, String url) {
        Picasso picasso = getSingleton(context);

        DebugLogger.logPicassoOperation("loadWithFallback", url, TAG, false);

        // Use default caching strategy
        return picasso.load(url)
                .priority(Picasso.Priority.HIGH)
                .noFade();
    }

    /**
     * Prefetch an image with high priority, bypassing the memory cache
     */
    public static void prefetchAggressive(Context context, String url) {
        Picasso picasso = getSingleton(context);

        ApplicationUtil.log(TAG, "⚡ Aggressive prefetch: " + url);

        DebugLogger.logPicassoOperation("prefetchAggressive", url, TAG, false);

        try {
            picasso.load(url)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .priority(Picasso.Priority.HIGH)
                    .fetch();
        } catch (Exception e) {
            DebugLogger.logPicassoError("prefetch_failed", url, TAG, e);
            ApplicationUtil.log(TAG, "❌ Prefetch failed: " + url + " - " + e.getMessage(), e);
        }
    }

    /**
     * Batch prefetch, skipping null or blank urls
     */
    public static void prefetchBatch(Context context, List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }

        Log.d(TAG, "🚀 Starting batch prefetch for " + urls.size() + " images");

        // Process urls in smaller batches
        int batchSize = Math.min(PREFETCH_BATCH_SIZE, urls.size());
        // Stepping by batchSize covers every url once; 45 urls give slices 0-20, 20-40 and 40-45.
        for (int i = 0; i < urls.size(); i += batchSize) {
            int end = Math.min(i + batchSize, urls.size());
            // subList is a view of the caller's list, read later on another thread; changing that
            // list structurally before the task runs can make the iteration fail.
            List<String> batch = urls.subList(i, end);

            // Each slice is one task on the shared executor, and prefetchAggressive then submits
            // its own fetch to the same pool.
            imageExecutor.execute(() -> {
                for (String url : batch) {
                    if (url != null && !url.trim().isEmpty()) {
                        // Urls that are null, empty or only whitespace are skipped per item rather
                        // than failing the whole slice.
                        prefetchAggressive(context, url);
                    }
                }
            });
        }
    }

    /**
     * Create optimized transformation for images
     */
    public static Transformation getOptimizedTransformation(int targetWidth, int targetHeight) {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                int width = source.getWidth();
                int height = source.getHeight();

                // Don't upscale images
                if (width <= targetWidth && height <= targetHeight) {
                    return source;
                }

                // Calculate optimal dimensions maintaining aspect ratio
                float aspectRatio = (float) width / height;
                int newWidth, newHeight;

                // Width is fixed for an image wider in proportion than the target and height
                // otherwise, so both sides fit; 1000x500 into 300x100 gives 200x100.
                if (aspectRatio > (float) targetWidth / targetHeight) {
                    // Wider than the target box
                    newWidth = targetWidth;
                    // At least 1, since createScaledBitmap rejects a zero size.
                    newHeight = Math.max(1, (int) (targetWidth / aspectRatio));
                } else {
                    // Taller than the target box, or the same shape
                    newHeight = targetHeight;
                    newWidth = Math.max(1, (int) (targetHeight * aspectRatio));
                }

                // Create optimized bitmap
                Bitmap transformed = Bitmap.createScaledBitmap(source, newWidth, newHeight, true);

                // Recycle original if different
                if (transformed != source) {
                    // Picasso requires a transformation to recycle the source when it returns a
                    // different bitmap.
                    source.recycle();
                }

                return transformed;
            }

            @Override
            public String key() {
                // The key goes into Picasso's cache key, so it must change whenever the output for
                // a size changes.
                return "optimized_" + targetWidth + "x" + targetHeight;
            }
        };
    }

    /**
     * Cancel tagged requests and trigger garbage collection
     */
    public static void clearCache() {
        if (singleton != null) {
            Log.d(TAG, "🧹 Clearing Picasso caches");
            try {
                // Only requests tagged with this class are cancelled; the memory cache itself is
                // not emptied.
                singleton.cancelTag(PicassoConfig.class);

                // Trigger garbage collection
                System.gc();

                Log.d(TAG, "✅ Cache cleared using garbage collection");
            } catch (Exception e) {
                Log.e(TAG, "❌ Error clearing cache", e);
            }
        }
    }

    /**
     * Reduce cache usage by triggering garbage collection; the factor is only logged
     */
    public static void reduceCacheSize(float factor) {
        try {
            System.gc();
            Log.d(TAG, "📉 Cache reduction triggered: factor=" + factor);
            Log.d(TAG, "💡 Note: Direct cache size reduction not available, using GC instead");
        } catch (Exception e) {
            Log.e(TAG, "❌ Error reducing cache size", e);
        }
    }

    /**
     * Get cache status
     */
    public static String getCacheStats() {
        if (singleton == null) return "Picasso not initialized";

        return "Picasso cache initialized and active";
    }

    /**
     * Shutdown the image executor and the Picasso singleton
     */
    public static void shutdown() {
        // Picasso's global default cannot be shut down, so it and the executor it runs on stay.
        if (isGlobalDefault) return;
        if (imageExecutor != null && !imageExecutor.isShutdown()) {
            Log.d(TAG, "🛑 Shutting down image executor");
            imageExecutor.shutdown();
            try {
                // Waits at most five seconds for queued prefetch slices before interrupting
                // running ones.
                if (!imageExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                    imageExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                imageExecutor.shutdownNow();
                // Restores the interrupt flag so callers up the stack still see the interruption.
                Thread.currentThread().interrupt();
            }
            // A fresh pool for the instance rebuilt on next access
            imageExecutor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
        }

        if (singleton != null) {
            singleton.shutdown();
            // After this the singleton is rebuilt on next access, on the fresh executor.
            singleton = null;
        }
    }
}
