/*
 * Keeps one process-wide set of image-load counters. Callers pair recordImageLoadStart and
 * recordImageLoadEnd for the same URL, and the end call turns the stored start time into an
 * elapsed duration, a cache hit or miss, and a log line graded by speed. getStats reads the atomic
 * counters into an immutable snapshot, and isPerformanceGood, getRecommendations and
 * logPerformanceSummary each take a fresh snapshot and judge it against the same thresholds. An
 * end call with no pending start changes no counter. schedulePeriodicLogging repeats the summary
 * on the main thread.
 */
package lantevik.streambox.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static lantevik.streambox.utils.ApplicationUtil.log;

/**
 * Monitors app performance and provides insights into optimization effectiveness
 */
public class PerformanceMonitor {
    
    private static final String TAG = "PerformanceMonitor";
    /**
     * Loads longer than this many milliseconds are logged as slow, and an average above it both
     * fails isPerformanceGood and adds a recommendation.
     */
    private static final long SLOW_LOAD_THRESHOLD_MS = 2000; // 2 seconds
    /**
     * The comparison is strict, so a load of exactly 5000 ms is logged as slow, not very slow.
     */
    private static final long VERY_SLOW_LOAD_THRESHOLD_MS = 5000; // 5 seconds
    /**
     * A hit ratio below this adds a recommendation, and isPerformanceGood needs at least this
     * value.
     */
    private static final double LOW_CACHE_HIT_RATIO = 0.7; // 70%
    
    /**
     * getInstance creates this lazily under the class lock, and every later call returns it
     * whatever context is passed.
     */
    private static PerformanceMonitor instance;
    private final Context context;
    
    // Performance metrics
    private final AtomicLong totalImageLoads = new AtomicLong(0);
    private final AtomicLong cacheHits = new AtomicLong(0);
    private final AtomicLong cacheMisses = new AtomicLong(0);
    private final AtomicLong totalLoadTime = new AtomicLong(0);
    /**
     * Pending start times keyed by URL, each held from a start call until the matching end call; a
     * second start for the same URL replaces the first time, yet totalImageLoads counts both
     * starts.
     */
    private final ConcurrentHashMap<String, Long> loadTimes = new ConcurrentHashMap<>();
    
    private PerformanceMonitor(Context context) {
        // Only the application context is kept, so the long-lived singleton does not keep the
        // caller's activity or service context.
        this.context = context.getApplicationContext();
    }
    
    /**
     * Get singleton instance
     */
    public static synchronized PerformanceMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new PerformanceMonitor(context);
        }
        return instance;
    }
    
    /**
     * Record image load start time
     */
    public void recordImageLoadStart(String imageUrl) {
        // Blank or null URLs are ignored, so they neither take a pending slot nor count as a load.
        if (imageUrl == null || imageUrl.trim().isEmpty()) {
            return;
        }
        loadTimes.put(imageUrl, System.currentTimeMillis());
        // The load is counted at start, so loads that never end still count in the divisors used
        // by getStats.
        totalImageLoads.incrementAndGet();
    }
    
    /**
     * Record image load completion
     */
    public void recordImageLoadEnd(String imageUrl, boolean wasFromCache) {
        if (imageUrl == null || imageUrl.trim().isEmpty()) {
            return;
        }
        
        // remove reads and clears the pending start in one step, so a repeated end call for the
        // same URL finds nothing and is ignored.
        Long startTime = loadTimes.remove(imageUrl);
        if (startTime != null) {
            // Wall-clock difference, e.g. a start at 1000 and an end at 3500 gives 2500 ms, which
            // takes the slow branch below.
            long loadTime = System.currentTimeMillis() - startTime;
            totalLoadTime.addAndGet(loadTime);
            
            if (wasFromCache) {
                cacheHits.incrementAndGet();
            } else {
                cacheMisses.incrementAndGet();
            }
            
            // Log slow operations
            if (loadTime > VERY_SLOW_LOAD_THRESHOLD_MS) {
                log(TAG, "🔴 VERY SLOW IMAGE LOAD: " + loadTime + "ms for " + imageUrl);
            } else if (loadTime > SLOW_LOAD_THRESHOLD_MS) {
                log(TAG, "🟡 SLOW IMAGE LOAD: " + loadTime + "ms for " + imageUrl);
            } else {
                log(TAG, "✅ Fast image load: " + loadTime + "ms for " + imageUrl);
            }
        }
    }
    
    /**
     * Get performance statistics
     */
    public PerformanceStats getStats() {
        long totalLoads = totalImageLoads.get();
        long hits = cacheHits.get();
        long misses = cacheMisses.get();
        long totalTime = totalLoadTime.get();
        
        // Both values divide by loads started, not by hits plus misses: 10 starts with 6 hits and
        // 2 misses give a ratio of 0.6, and 4000 ms of total time averages 400 ms. With zero
        // loads, both are 0.0 rather than a division by zero.
        double cacheHitRatio = totalLoads > 0 ? (double) hits / totalLoads : 0.0;
        double averageLoadTime = totalLoads > 0 ? (double) totalTime / totalLoads : 0.0;
        
        return new PerformanceStats(totalLoads, hits, misses, cacheHitRatio, averageLoadTime, totalTime);
    }
    
    /**
     * Check if performance is good
     */
    public boolean isPerformanceGood() {
        PerformanceStats stats = getStats();
        // With no loads recorded, the ratio is 0.0, so this returns false until hits are recorded.
        return stats.cacheHitRatio >= LOW_CACHE_HIT_RATIO && 
               stats.averageLoadTime <= SLOW_LOAD_THRESHOLD_MS;
    }
    
    /**
     * Get performance recommendations
     */
    public String getRecommendations() {
        PerformanceStats stats = getStats();
        StringBuilder recommendations = new StringBuilder();
        
        if (stats.cacheHitRatio < LOW_CACHE_HIT_RATIO) {
            recommendations.append("⚠️ Low cache hit ratio (")
                          .append(String.format("%.1f%%", stats.cacheHitRatio * 100))
                          .append("). Consider increasing prefetching.\n");
        }
        
        if (stats.averageLoadTime > SLOW_LOAD_THRESHOLD_MS) {
            recommendations.append("⚠️ Slow average load time (")
                          .append(String.format("%.0fms", stats.averageLoadTime))
                          .append("). Check network connectivity and image sizes.\n");
        }
        
        // Under 100 started loads this note is always appended, so the optimal message below needs
        // at least 100 loads.
        if (stats.totalLoads < 100) {
            recommendations.append("ℹ️ Low sample size (").append(stats.totalLoads)
                          .append("). Collect more data for accurate analysis.\n");
        }
        
        if (recommendations.length() == 0) {
            recommendations.append("✅ Performance is optimal!");
        }
        
        return recommendations.toString();
    }
    
    /**
     * Log performance summary
     */
    public void logPerformanceSummary() {
        PerformanceStats stats = getStats();
        
        log(TAG, "📊 PERFORMANCE SUMMARY:");
        log(TAG, "  Total image loads: " + stats.totalLoads);
        log(TAG, "  Cache hits: " + stats.cacheHits);
        log(TAG, "  Cache misses: " + stats.cacheMisses);
        log(TAG, "  Cache hit ratio: " + String.format("%.1f%%", stats.cacheHitRatio * 100));
        log(TAG, "  Average load time: " + String.format("%.0fms", stats.averageLoadTime));
        log(TAG, "  Total load time: " + stats.totalLoadTime + "ms");
        // isPerformanceGood and getRecommendations each read their own snapshot, so while loads
        // are being recorded they may reflect slightly later counts than the lines above.
        log(TAG, "  Performance status: " + (isPerformanceGood() ? "✅ GOOD" : "⚠️ NEEDS IMPROVEMENT"));
        
        String recommendations = getRecommendations();
        log(TAG, "📝 RECOMMENDATIONS:\n" + recommendations);
    }
    
    /**
     * Reset performance metrics
     */
    public void reset() {
        totalImageLoads.set(0);
        cacheHits.set(0);
        cacheMisses.set(0);
        totalLoadTime.set(0);
        // Pending starts are cleared too, so end calls for loads begun before the reset are
        // ignored instead of being counted in the fresh totals.
        loadTimes.clear();
        
        log(TAG, "📊 Performance metrics reset");
    }
    
    /**
     * Schedule periodic performance logging
     */
    public void schedulePeriodicLogging() {
        // The main looper runs every summary on the UI thread, whichever thread calls this method.
        Handler handler = new Handler(Looper.getMainLooper());
        
        Runnable logRunnable = new Runnable() {
            @Override
            public void run() {
                logPerformanceSummary();
                // The runnable reposts itself, so each call to this method starts its own chain: a
                // first summary after 30 seconds, then one every five minutes for as long as the
                // main looper runs.
                handler.postDelayed(this, 300000); // 5 minutes
            }
        };
        
        // Start logging after 30 seconds
        handler.postDelayed(logRunnable, 30000);
    }
    
    /**
     * Performance statistics data class
     */
    public static class PerformanceStats {
        /**
         * Values are fixed when getStats builds the snapshot, so later recording does not change
         * an instance.
         */
        public final long totalLoads;
        public final long cacheHits;
        public final long cacheMisses;
        public final double cacheHitRatio;
        public final double averageLoadTime;
        public final long totalLoadTime;
        
        public PerformanceStats(long totalLoads, long cacheHits, long cacheMisses, 
                              double cacheHitRatio, double averageLoadTime, long totalLoadTime) {
            this.totalLoads = totalLoads;
            this.cacheHits = cacheHits;
            this.cacheMisses = cacheMisses;
            this.cacheHitRatio = cacheHitRatio;
            this.averageLoadTime = averageLoadTime;
            this.totalLoadTime = totalLoadTime;
        }
        
        @Override
        public String toString() {
            // The ratio is printed as a percentage, e.g. 0.6 prints as 60.0%.
            return String.format("PerformanceStats{loads=%d, hits=%d, misses=%d, hitRatio=%.1f%%, avgTime=%.0fms, totalTime=%dms}",
                totalLoads, cacheHits, cacheMisses, cacheHitRatio * 100, averageLoadTime, totalLoadTime);
        }
    }
}
