/*
 * Loads images into views and prefetches URLs through Picasso's global instance, using one shared
 * loader built on the application context. A view load cancels the view's current Picasso request,
 * shows a colored placeholder, records itself as the view's latest task and goes to a small thread
 * pool. The pool thread builds the Picasso request and posts it to the main thread. There it is
 * applied only if it is still that view's latest task, so an earlier load that runs late cannot
 * overwrite a newer one. The numeric priority is mapped to Picasso's request priority, and
 * PriorityManager derives one from a list position.
 */
package lantevik.streambox.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import lantevik.streambox.R;

/**
 * Smart image loading manager with priority system
 */
public class SmartImageLoader {

    private static final String TAG = "SmartImageLoader";
    private static SmartImageLoader instance;

    // Loading priorities
    public static final int PRIORITY_CRITICAL = 1;    // Visible images
    public static final int PRIORITY_HIGH = 2;        // Next visible
    public static final int PRIORITY_NORMAL = 3;      // Recently visible
    public static final int PRIORITY_LOW = 4;         // Background prefetch

    // Executor for image tasks
    private final ExecutorService priorityExecutor;
    private final PriorityBlockingQueue<ImageTask> taskQueue;
    /**
     * Picasso's into must run on the main thread, so each view request built on the pool is posted
     * through this handler.
     */
    private final Handler mainHandler;
    /**
     * Rises when a task is submitted and falls when its pool run ends; for a view load that run
     * ends once the request is posted, before the image is shown.
     */
    private final AtomicInteger loadingCount = new AtomicInteger(0);
    // The latest load asked for each view, so an older task that runs late does not replace it
    private final Map<ImageView, WeakReference<ImageTask>> latestTasks = new WeakHashMap<>();

    // Context
    private final Context context;

    private SmartImageLoader(Context context) {
        // Only the application context is kept, since the loader outlives any one screen. With an
        // unbounded work queue the pool never grows past its two core threads, and tasks start in
        // the order they were submitted.
        this.context = context.getApplicationContext();

        // Create thread pool
        priorityExecutor = new ThreadPoolExecutor(
                2, 6,  // Core and max threads
                30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                r -> new Thread(r, "SmartImageLoader-" + System.currentTimeMillis())
        );

        taskQueue = new PriorityBlockingQueue<>(100,
                (a, b) -> Integer.compare(a.priority, b.priority));

        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Get singleton instance
     */
    public static synchronized SmartImageLoader getInstance(Context context) {
        // Later calls ignore their context argument and return the loader built by the first call.
        if (instance == null) {
            instance = new SmartImageLoader(context);
        }
        return instance;
    }

    /**
     * Load image with priority
     */
    public void loadImage(ImageView imageView, String imageUrl,
                          int targetWidth, int targetHeight, int priority) {
        // A null callback means nobody is told when the image shows or fails.
        loadImage(imageView, imageUrl, targetWidth, targetHeight, priority, null);
    }

    /**
     * Load image with priority, telling the callback when it is shown or has failed
     */
    public void loadImage(ImageView imageView, String imageUrl,
                          int targetWidth, int targetHeight, int priority, Callback callback) {

        // With no view or a blank URL the view's latest-task entry is dropped, so a load still
        // queued for that view is skipped when it reaches the main thread, and the fixed
        // placeholder is shown; for a null view both steps do nothing.
        if (imageView == null || imageUrl == null || imageUrl.trim().isEmpty()) {
            latestTasks.remove(imageView);
            setPlaceholder(imageView);
            return;
        }

        // Cancel any pending load for this ImageView
        Picasso.get().cancelRequest(imageView);

        // Set placeholder immediately
        setAnimatedPlaceholder(imageView);

        // Create task
        ImageTask task = new ImageTask(imageView, imageUrl, targetWidth, targetHeight, priority, callback);
        // The value is weak because the task holds its view strongly, and a strong value would
        // keep the weak key alive; the pending lambdas keep the task reachable until it runs.
        latestTasks.put(imageView, new WeakReference<>(task));

        // Execute task
        executeTask(task);
    }

    /**
     * Load image with critical priority
     */
    public void loadCriticalImage(ImageView imageView, String imageUrl,
                                  int targetWidth, int targetHeight) {
        loadImage(imageView, imageUrl, targetWidth, targetHeight, PRIORITY_CRITICAL);
    }

    /**
     * Load image with high priority
     */
    public void loadHighPriorityImage(ImageView imageView, String imageUrl,
                                      int targetWidth, int targetHeight) {
        loadImage(imageView, imageUrl, targetWidth, targetHeight, PRIORITY_HIGH);
    }

    /**
     * Prefetch image without displaying
     */
    public void prefetchImage(String imageUrl, int priority) {
        if (imageUrl == null || imageUrl.trim().isEmpty()) return;

        // No view and zero sizes mark a prefetch; the priority is stored on the task, but the
        // prefetch path returns before it is read.
        ImageTask task = new ImageTask(null, imageUrl, 0, 0, priority, null);
        executeTask(task);
    }

    /**
     * Batch prefetch images
     */
    public void prefetchBatch(List<String> imageUrls, int priority) {
        if (imageUrls == null || imageUrls.isEmpty()) return;

        for (String url : imageUrls) {
            if (url != null && !url.trim().isEmpty()) {
                // Each URL becomes its own pool task; nulls and blanks are filtered here and again
                // in prefetchImage.
                prefetchImage(url, priority);
            }
        }
    }

    /**
     * Execute image loading task
     */
    private void executeTask(ImageTask task) {
        // A loader that was shut down takes no more tasks.
        if (priorityExecutor.isShutdown()) return;
        // Counted before submission, so isLoading is already true while the task waits in the pool
        // queue.
        loadingCount.incrementAndGet();

        priorityExecutor.execute(() -> {
            try {
                // An exception is only logged; the caller's callback is not told about it.
                loadImageInternal(task);
            } catch (Exception e) {
                ApplicationUtil.log(TAG, "Error loading image: " + task.imageUrl, e);
            } finally {
                loadingCount.decrementAndGet();
            }
        });
    }

    /**
     * Internal image loading logic
     */
    private void loadImageInternal(ImageTask task) {
        // Prefetch tasks only fetch into Picasso's caches and return before the resize and
        // priority steps below.
        if (task.imageView == null) {
            // This is a prefetch request
            Picasso.get()
                    .load(task.imageUrl)
                    .fetch();
            return;
        }

        // Build request
        RequestCreator request = Picasso.get().load(task.imageUrl);

        // Apply optimizations
        if (task.targetWidth > 0 && task.targetHeight > 0) {
            // Resizes only when both sizes are positive; centerCrop fills the box and trims the
            // overflow, e.g. 1000x500 into 200x200 scales to 400x200 and cuts 100 from each side.
            request.resize(task.targetWidth, task.targetHeight)
                    .centerCrop();
        }

        // Set options with better defaults
        request.placeholder(getPlaceholderDrawable())
                .error(getErrorDrawable())
                .noFade(); // No fade for better performance

        // Set priority based on task priority
        switch (task.priority) {
            // Critical and high both become Picasso's high priority; any value outside the four
            // constants leaves the request's default priority.
            case PRIORITY_CRITICAL:
                request.priority(Picasso.Priority.HIGH);
                break;
            case PRIORITY_HIGH:
                request.priority(Picasso.Priority.HIGH);
                break;
            case PRIORITY_NORMAL:
                request.priority(Picasso.Priority.NORMAL);
                break;
            case PRIORITY_LOW:
                request.priority(Picasso.Priority.LOW);
                break;
        }

        // Execute on main thread and track completion
        mainHandler.post(() -> {
            // Checked on the main thread just before into: if the view was given a newer load, or
            // its entry was removed by a blank-URL call, this task does nothing. Example: loads A
            // then B on one view; when A's post runs it finds B as latest and returns.
            WeakReference<ImageTask> latest = latestTasks.get(task.imageView);
            if (latest == null || latest.get() != task) return;
            request.into(task.imageView, new Callback() {
                @Override
                public void onSuccess() {
                    ApplicationUtil.log(TAG, "✅ Image loaded successfully: " + task.imageUrl +
                            " (priority: " + task.priority + ")");
                    if (task.callback != null) task.callback.onSuccess();
                }

                @Override
                public void onError(Exception e) {
                    ApplicationUtil.log(TAG, "❌ Image load failed: " + task.imageUrl +
                            " - " + e.getMessage());
                    // Sets the placeholder resource again before the caller's onError runs.
                    task.imageView.setImageResource(R.drawable.placeholder_vertical);
                    if (task.callback != null) task.callback.onError(e);
                }
            });
        });
    }

    /**
     * Set placeholder image
     */
    private void setPlaceholder(ImageView imageView) {
        if (imageView == null) return;
        imageView.setImageResource(R.drawable.placeholder_vertical);
    }

    /**
     * Set animated placeholder
     */
    private void setAnimatedPlaceholder(ImageView imageView) {
        // A new drawable is built for each call, so no two views share one placeholder instance.
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setShape(GradientDrawable.RECTANGLE);
        placeholder.setColor(ContextCompat.getColor(context, R.color.placeholder_color));

        imageView.setImageDrawable(placeholder);

        // Start shimmer animation
        TransitionUtils.startSkeletonLoading(imageView);
    }

    /**
     * Get placeholder drawable
     */
    private Drawable getPlaceholderDrawable() {
        return ContextCompat.getDrawable(context, R.drawable.placeholder_vertical);
    }

    /**
     * Get error drawable
     */
    private Drawable getErrorDrawable() {
        // Error and placeholder use the same vertical placeholder resource.
        return ContextCompat.getDrawable(context, R.drawable.placeholder_vertical);
    }

    /**
     * Check if any images are loading
     */
    public boolean isLoading() {
        return loadingCount.get() > 0;
    }

    /**
     * Get loading count
     */
    public int getLoadingCount() {
        return loadingCount.get();
    }

    /**
     * Shutdown the loader
     */
    public void shutdown() {
        // Waits up to 5 seconds for queued tasks, then interrupts them. The instance field is
        // kept, so getInstance keeps returning this loader and executeTask ignores any new work.
        if (priorityExecutor != null && !priorityExecutor.isShutdown()) {
            priorityExecutor.shutdown();
            try {
                if (!priorityExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                    priorityExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                priorityExecutor.shutdownNow();
                // Restores the interrupt flag after forcing shutdown, so the calling thread can
                // still see it was interrupted.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Image task class
     */
    private static class ImageTask {
        final ImageView imageView;
        final String imageUrl;
        final int targetWidth;
        final int targetHeight;
        final int priority;
        final Callback callback;
        /**
         * Read only by toString.
         */
        final long timestamp;

        ImageTask(ImageView imageView, String imageUrl, int targetWidth, int targetHeight, int priority, Callback callback) {
            this.imageView = imageView;
            this.imageUrl = imageUrl;
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
            this.priority = priority;
            this.callback = callback;
            this.timestamp = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return "ImageTask{url='" + imageUrl + "', priority=" + priority + ", time=" + timestamp + "}";
        }
    }

    /**
     * Priority manager for different scenarios
     */
    public static class PriorityManager {

        private static final int CRITICAL_ITEMS = 10;
        private static final int HIGH_ITEMS = 20;

        /**
         * Get priority based on position
         */
        public static int getPriorityForPosition(int position, boolean isVisible) {
            // Visible positions 0 to 9 are critical, 10 to 19 high and 20 up normal; any hidden
            // position is low. Example: visible 15 gives high, hidden 3 gives low.
            if (isVisible && position < CRITICAL_ITEMS) {
                return PRIORITY_CRITICAL;
            } else if (isVisible && position < HIGH_ITEMS) {
                return PRIORITY_HIGH;
            } else if (isVisible) {
                return PRIORITY_NORMAL;
            } else {
                return PRIORITY_LOW;
            }
        }

        /**
         * Get prefetch priority
         */
        public static int getPrefetchPriority(int position) {
            // One step below the visible scale: positions 0 to 9 give high, 10 to 19 normal, the
            // rest low; negative positions count as below 10.
            if (position < CRITICAL_ITEMS) {
                return PRIORITY_HIGH;
            } else if (position < HIGH_ITEMS) {
                return PRIORITY_NORMAL;
            } else {
                return PRIORITY_LOW;
            }
        }
    }
}
