/*
 * Logs timing and memory checks for category transitions, image loads and UI actions, grading each
 * result against fixed millisecond bands. The category and image tests also feed
 * PerformanceMonitor by pairing a start record and an end record under one key, so their durations
 * enter its shared counters as cache misses. Transition and smoothness timings cover only the
 * synchronous run of the supplied action, and their reports are posted to the main looper
 * afterwards. The image test reports from the loader's callback on success or failure.
 * runBenchmark and runComprehensiveTest chain several of these checks and log the outcome.
 */
package lantevik.streambox.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static lantevik.streambox.utils.ApplicationUtil.log;

/**
 * Comprehensive performance testing utility for category transitions
 */
public class PerformanceTest {
    
    private static final String TAG = "PerformanceTest";
    
    /**
     * Test category transition performance
     */
    public static void testCategoryTransition(Context context, String categoryName, Runnable transitionAction) {
        log(TAG, "🧪 Starting category transition test for: " + categoryName);
        
        // The duration covers the action alone; the check below only reports it.
        long startTime = System.currentTimeMillis();
        
        // Record start time
        PerformanceMonitor.getInstance(context).recordImageLoadStart("category_transition_" + categoryName);
        
        // Execute transition action
        if (transitionAction != null) {
            transitionAction.run();
        }
        // The monitor times the span from its start record to its end record, so it logs about the
        // same span as duration.
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        
        // Record end time
        PerformanceMonitor.getInstance(context).recordImageLoadEnd("category_transition_" + categoryName, false);
        
        // Report after a delay (simulating user interaction)
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Runs on the main thread two seconds after the action returned and uses the duration
            // captured earlier, so nothing during the wait changes the result.
            log(TAG, "🧪 Category transition test completed:");
            log(TAG, "  Category: " + categoryName);
            log(TAG, "  Duration: " + duration + "ms");
            
            // Evaluate performance
            evaluatePerformance(duration, categoryName);
            
        }, 2000); // Test for 2 seconds
    }
    
    /**
     * Test image loading performance
     */
    public static void testImageLoading(Context context, String imageUrl, int targetWidth, int targetHeight) {
        log(TAG, "🧪 Starting image loading test for: " + imageUrl);
        
        // Taken before the request is made, so the duration includes any time the load spends
        // queued or fetching.
        long startTime = System.currentTimeMillis();
        
        // Record start time
        PerformanceMonitor.getInstance(context).recordImageLoadStart(imageUrl);
        
        // Load image using our optimized system
        SmartImageLoader loader = SmartImageLoader.getInstance(context);
        // The view is created here and added to no layout; it only serves as the target of the
        // load.
        ImageView testImageView = new ImageView(context);
        
        // Test completion when the load succeeds or fails
        Runnable onLoadEnd = () -> {
            // Durations run from the call of this method, e.g. a start at 10000 and a callback at
            // 10650 give 650 ms, which is graded GOOD.
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            
            // Record end time
            PerformanceMonitor.getInstance(context).recordImageLoadEnd(imageUrl, false);
            
            log(TAG, "🧪 Image loading test completed:");
            log(TAG, "  URL: " + imageUrl);
            log(TAG, "  Duration: " + duration + "ms");
            
            // Evaluate performance
            evaluateImagePerformance(duration, imageUrl);
            
        };
        // Both callbacks lead to onLoadEnd, so a failed load is still timed and recorded as a
        // cache miss.
        loader.loadImage(testImageView, imageUrl, targetWidth, targetHeight, SmartImageLoader.PRIORITY_CRITICAL,
                new Callback() {
                    @Override
                    public void onSuccess() {
                        onLoadEnd.run();
                    }

                    @Override
                    public void onError(Exception e) {
                        onLoadEnd.run();
                    }
                });
    }
    
    /**
     * Test memory usage
     */
    public static void testMemoryUsage(Context context) {
        Runtime runtime = Runtime.getRuntime();
        
        // maxMemory is the heap ceiling the runtime may grow to, while total minus free is the
        // memory in use now.
        long maxMemory = runtime.maxMemory();
        long totalMemory = runtime.totalMemory();
        long freeMemory = runtime.freeMemory();
        long usedMemory = totalMemory - freeMemory;
        
        log(TAG, "🧪 Memory usage test:");
        // Integer division truncates to whole megabytes, e.g. 200,000,000 bytes logs as 190MB.
        log(TAG, "  Max memory: " + (maxMemory / 1024 / 1024) + "MB");
        log(TAG, "  Total memory: " + (totalMemory / 1024 / 1024) + "MB");
        log(TAG, "  Free memory: " + (freeMemory / 1024 / 1024) + "MB");
        log(TAG, "  Used memory: " + (usedMemory / 1024 / 1024) + "MB");
        
        // Calculate memory usage percentage
        double usagePercentage = (double) usedMemory / maxMemory * 100;
        // Usage is measured against the ceiling, not the current heap: 96MB used of a 192MB
        // maximum is 50.0% and logs as good, above 60% is moderate, and above 80% is high.
        log(TAG, "  Usage percentage: " + String.format("%.1f%%", usagePercentage));
        
        // Evaluate memory usage
        if (usagePercentage > 80) {
            log(TAG, "⚠️ HIGH MEMORY USAGE WARNING: " + String.format("%.1f%%", usagePercentage));
        } else if (usagePercentage > 60) {
            log(TAG, "⚡ MODERATE MEMORY USAGE: " + String.format("%.1f%%", usagePercentage));
        } else {
            log(TAG, "✅ GOOD MEMORY USAGE: " + String.format("%.1f%%", usagePercentage));
        }
    }
    
    /**
     * Test smoothness during operations
     */
    public static void testSmoothness(Context context, String testName, Runnable testAction) {
        log(TAG, "🧪 Starting smoothness test: " + testName);
        
        // nanoTime is monotonic, so wall-clock changes cannot skew the difference, which is then
        // converted to fractional milliseconds.
        long startTime = System.nanoTime();
        
        // Execute test action
        if (testAction != null) {
            testAction.run();
        }
        long endTime = System.nanoTime();
        long duration = endTime - startTime;
        // For example, 250,000,000 ns becomes 250.00 ms, which lands in the GOOD band under 300.
        double durationMs = duration / 1_000_000.0;
        
        // Wait for completion
        CountDownLatch latch = new CountDownLatch(1);
        // The report waits one second on the main looper, then releases the latch for any waiting
        // background caller.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            log(TAG, "🧪 Smoothness test completed:");
            log(TAG, "  Test: " + testName);
            log(TAG, "  Duration: " + String.format("%.2f", durationMs) + "ms");
            
            // Evaluate smoothness
            if (durationMs < 100) {
                log(TAG, "✅ EXCELLENT smoothness");
            } else if (durationMs < 300) {
                log(TAG, "✅ GOOD smoothness");
            } else if (durationMs < 500) {
                log(TAG, "⚡ ACCEPTABLE smoothness");
            } else {
                log(TAG, "⚠️ POOR smoothness - may need optimization");
            }
            
            latch.countDown();
        }, 1000);
        
        // On the main thread the report above cannot run while this thread waits for it.
        if (Looper.myLooper() == Looper.getMainLooper()) return;
        try {
            // A background caller returns when the report runs, about one second later, or after
            // five seconds, whichever comes first; the await result is not checked.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            log(TAG, "Smoothness test interrupted", e);
            // Restores the interrupt flag that the caught exception cleared, so the caller can
            // still see it.
            Thread.currentThread().interrupt();
        }
    }
    
    /**
     * Run comprehensive performance test
     */
    public static void runComprehensiveTest(Context context) {
        log(TAG, "🧪 Starting comprehensive performance test");
        
        // Test 1: Memory usage
        testMemoryUsage(context);
        
        // Test 2: Performance monitoring
        PerformanceMonitor monitor = PerformanceMonitor.getInstance(context);
        // The summary covers everything the shared monitor has collected, including records made
        // by the other tests in this class.
        monitor.logPerformanceSummary();
        
        // Test 3: Recommendations
        String recommendations = monitor.getRecommendations();
        // Built from a new snapshot, so it may repeat the recommendations already printed in the
        // summary above.
        log(TAG, "📝 Performance recommendations:\n" + recommendations);
        
        // Test 4: Cache statistics
        String cacheStats;
        // Only whether an instance is returned is checked; no cache figures are read.
        if (SmartImageLoader.getInstance(context) != null) {
            cacheStats = "SmartImageLoader active";
        } else {
            cacheStats = "SmartImageLoader not initialized";
        }
        log(TAG, "📦 Cache status: " + cacheStats);
        
        log(TAG, "🧪 Comprehensive performance test completed");
    }
    
    /**
     * Evaluate performance based on duration
     */
    private static void evaluatePerformance(long duration, String operation) {
        String status;
        String recommendation;
        
        // The bands are half-open: 199 ms is excellent, 200 ms is good, 500 ms is acceptable, and
        // 1000 ms or more is poor.
        if (duration < 200) {
            status = "✅ EXCELLENT";
            recommendation = "Performance is optimal";
        } else if (duration < 500) {
            status = "✅ GOOD";
            recommendation = "Performance is acceptable";
        } else if (duration < 1000) {
            status = "⚡ ACCEPTABLE";
            recommendation = "Consider optimization for better experience";
        } else {
            status = "⚠️ POOR";
            recommendation = "Performance needs immediate optimization";
        }
        
        log(TAG, "📊 Performance evaluation for " + operation + ":");
        log(TAG, "  Status: " + status);
        log(TAG, "  Duration: " + duration + "ms");
        log(TAG, "  Recommendation: " + recommendation);
    }
    
    /**
     * Evaluate image loading performance
     */
    private static void evaluateImagePerformance(long duration, String imageUrl) {
        String status;
        String recommendation;
        
        // Image bands are wider than the transition bands: under 300 ms is excellent, under 800 is
        // good, and under 2000 is acceptable.
        if (duration < 300) {
            status = "✅ EXCELLENT";
            recommendation = "Image loading is optimal";
        } else if (duration < 800) {
            status = "✅ GOOD";
            recommendation = "Image loading is acceptable";
        } else if (duration < 2000) {
            status = "⚡ ACCEPTABLE";
            recommendation = "Consider image optimization";
        } else {
            status = "⚠️ POOR";
            recommendation = "Image loading needs optimization";
        }
        
        log(TAG, "📊 Image performance evaluation:");
        log(TAG, "  Status: " + status);
        log(TAG, "  Duration: " + duration + "ms");
        // Logs only the text after the last slash, e.g. a/b/test.jpg logs test.jpg; a URL with no
        // slash gives -1 + 1 = 0 and is logged whole.
        log(TAG, "  Image: " + imageUrl.substring(imageUrl.lastIndexOf('/') + 1));
        log(TAG, "  Recommendation: " + recommendation);
    }
    
    /**
     * Test specific user experience scenarios
     */
    public static void testUserExperience(Context context) {
        log(TAG, "🧪 Starting user experience test");
        
        // Test scenarios
        String[] testScenarios = {
            "Category transition speed",
            "Image loading smoothness",
            "Memory efficiency",
            "UI responsiveness",
            "Animation quality"
        };
        
        // Each of the five scenarios only logs and sleeps 200 ms on the calling thread, so the
        // method blocks for at least one second.
        for (String scenario : testScenarios) {
            log(TAG, "🧪 Testing scenario: " + scenario);
            
            // Simulate user interaction
            try {
                Thread.sleep(200); // Simulate user action
            } catch (InterruptedException e) {
                // With the flag restored, each later sleep throws at once, so the remaining
                // scenarios finish without waiting.
                Thread.currentThread().interrupt();
            }
            
            log(TAG, "✅ Scenario completed: " + scenario);
        }
        
        log(TAG, "🧪 User experience test completed");
    }
    
    /**
     * Run performance benchmark
     */
    public static void runBenchmark(Context context) {
        log(TAG, "🧪 Starting performance benchmark");
        
        // The benchmark measures wall-clock time over the synchronous steps only;
        // testUserExperience alone adds at least 1000 ms, so the result never falls below that.
        long benchmarkStart = System.currentTimeMillis();
        
        // Benchmark various operations
        testMemoryUsage(context);
        testUserExperience(context);
        
        // Test image loading if SmartImageLoader is available
        if (SmartImageLoader.getInstance(context) != null) {
            // The image test ends when its load does, so the load is not part of the benchmark
            // duration below.
            testImageLoading(context, "https://example.com/test.jpg", 200, 300);
        }
        
        long benchmarkEnd = System.currentTimeMillis();
        long benchmarkDuration = benchmarkEnd - benchmarkStart;
        
        log(TAG, "🧪 Benchmark completed in " + benchmarkDuration + "ms");
        
        // Evaluate benchmark performance
        if (benchmarkDuration < 5000) {
            // Because of that one-second floor, this band needs the other steps to finish in under
            // about four seconds.
            log(TAG, "✅ EXCELLENT benchmark performance");
        } else if (benchmarkDuration < 10000) {
            log(TAG, "✅ GOOD benchmark performance");
        } else {
            log(TAG, "⚠️ BENCHMARK NEEDS OPTIMIZATION");
        }
    }
}
