/*
 * Runs a fixed sequence of checks against the shared CacheManager on a worker thread and reports
 * each step to a TestListener. Each test posts onTestStarted, progress texts and onTestCompleted
 * to the main looper, so listener calls arrive on the main thread in the order they were posted.
 * The tests share the singleton's state, so the order in runAllTests matters: URLs left in the
 * prefetched set by earlier tests stay there until testCachePersistence calls clearCache. Every
 * test catches its own exceptions and reports a failure, so onAllTestsCompleted is still posted
 * when a single test fails.
 */
package lantevik.streambox.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CacheTestRunner {

    private static final String TAG = "CacheTestRunner";
    private final Context context;
    private final CacheManager cacheManager;
    /**
     * May be null; every callback checks it before calling.
     */
    private final TestListener listener;

    public interface TestListener {
        void onTestStarted(String testName);
        void onTestProgress(String testName, String progress);
        void onTestCompleted(String testName, boolean success, String result);
        void onAllTestsCompleted();
    }

    public CacheTestRunner(Context context, TestListener listener) {
        this.context = context;
        this.listener = listener;
        // Uses the singleton, so the tests read and change the same cache the rest of the app
        // uses.
        this.cacheManager = CacheManager.getInstance(context);
    }

    /**
     * The five tests run one after another on a new thread; an exception reaching the catch here
     * is only logged, and onAllTestsCompleted is then not posted.
     */
    public void runAllTests() {
        new Thread(() -> {
            try {
                testCategoryCacheHit();
                testSearchCachePerformance();
                testMemoryUsage();
                testCachePersistence();
                testPerformanceComparison();

                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) {
                        listener.onAllTestsCompleted();
                    }
                });
            } catch (Exception e) {
                ApplicationUtil.log(TAG, "Error running cache tests", e);
            }
        }).start();
    }

    /**
     * prefetchCategoryImages adds every given URL to the prefetched set, so the expected rate is
     * 50/50 = 100.0%, above the 80% bar; success also needs isCategoryCached to be true.
     */
    private void testCategoryCacheHit() {
        String testName = "Category Cache Hit Test";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onTestStarted(testName);
        });

        try {
            List<String> testImages = createTestImageUrls(50);
            String testCategoryId = "test_category_001";

            updateProgress(testName, "Caching 50 test images...");
            cacheManager.prefetchCategoryImages(testCategoryId, testImages);

            updateProgress(testName, "Testing cache hit rate...");
            boolean isCached = cacheManager.isCategoryCached(testCategoryId);

            // Test cache hits for individual images
            updateProgress(testName, "Verifying individual URL caching...");
            int hitCount = 0;
            for (String url : testImages) {
                if (cacheManager.isUrlPrefetched(url)) {
                    hitCount++;
                }
            }

            // For example, 45 hits out of 50 gives 90.0% and the text "Cache Hit Rate: 90.0%
            // (45/50)".
            double hitRate = (double) hitCount / testImages.size() * 100;
            String result = String.format("Cache Hit Rate: %.1f%% (%d/%d)",
                    hitRate, hitCount, testImages.size());

            boolean success = isCached && hitRate >= 80.0;

            // Removes the category and its recent-list entry, but its 50 URLs stay in the
            // prefetched set for later tests.
            cacheManager.clearCategoryCache(testCategoryId);

            notifyTestCompleted(testName, success, result);

        } catch (Exception e) {
            ApplicationUtil.log(TAG, "Error in category cache hit test", e);
            notifyTestCompleted(testName, false, "Test failed: " + e.getMessage());
        }
    }

    /**
     * Times five isCategoryCached lookups on the category just stored; this category is not
     * cleared afterwards, so it stays in the map and the recent list.
     */
    private void testSearchCachePerformance() {
        String testName = "Search Cache Performance Test";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onTestStarted(testName);
        });

        try {
            List<String> searchImages = createTestImageUrls(30);
            String searchQuery = "test_search_query";

            updateProgress(testName, "Caching search results...");
            cacheManager.prefetchCategoryImages("search_" + searchQuery, searchImages);

            updateProgress(testName, "Testing search cache retrieval...");
            long startTime = System.currentTimeMillis();

            for (int i = 0; i < 5; i++) {
                cacheManager.isCategoryCached("search_" + searchQuery);
            }

            long endTime = System.currentTimeMillis();
            // Integer division: 7 ms in total gives a 1 ms average and anything under 5 ms gives
            // 0; success needs an average under 50 ms.
            long avgTime = (endTime - startTime) / 5;

            String result = String.format("Average search cache time: %dms", avgTime);
            boolean success = avgTime < 50; // Should be under 50ms

            notifyTestCompleted(testName, success, result);

        } catch (Exception e) {
            ApplicationUtil.log(TAG, "Error in search cache test", e);
            notifyTestCompleted(testName, false, "Test failed: " + e.getMessage());
        }
    }

    /**
     * Measures heap growth around prefetching 200 URLs; the figure includes any other allocation
     * in the process and can be negative if garbage collection frees more than was added.
     */
    private void testMemoryUsage() {
        String testName = "Memory Usage Test";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onTestStarted(testName);
        });

        try {
            Runtime runtime = Runtime.getRuntime();
            long initialMemory = runtime.totalMemory() - runtime.freeMemory();

            updateProgress(testName, "Testing memory usage with 200 images...");
            List<String> largeImageSet = createTestImageUrls(200);

            cacheManager.prefetchCategoryImages("memory_test", largeImageSet);

            // Requests a collection and waits one second before taking the second reading.
            System.gc();
            Thread.sleep(1000);

            long finalMemory = runtime.totalMemory() - runtime.freeMemory();
            long memoryUsed = finalMemory - initialMemory;
            // For example, 400 KB used is 409600 / 200 = 2048 bytes per image, which passes the
            // 5000-byte bar.
            long memoryPerImage = memoryUsed / 200;

            String result = String.format("Memory per image: %d bytes, Total used: %d KB",
                    memoryPerImage, memoryUsed / 1024);

            // Memory per image should be reasonable (under 5KB per URL)
            boolean success = memoryPerImage < 5000;

            cacheManager.clearCategoryCache("memory_test");

            notifyTestCompleted(testName, success, result);

        } catch (Exception e) {
            ApplicationUtil.log(TAG, "Error in memory usage test", e);
            notifyTestCompleted(testName, false, "Test failed: " + e.getMessage());
        }
    }

    /**
     * Checks in-memory counts after a reset rather than reloading anything from preferences.
     */
    private void testCachePersistence() {
        String testName = "Cache Persistence Test";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onTestStarted(testName);
        });

        try {
            updateProgress(testName, "Testing cache state persistence...");

            String initialStats = cacheManager.getCacheStatistics();

            // Clearing first makes the expected counts exact; otherwise URLs and categories left
            // by earlier tests, such as the uncleared search category, would push the counts above
            // 1 and 20.
            cacheManager.clearCache();

            List<String> testImages = createTestImageUrls(20);
            cacheManager.prefetchCategoryImages("persistence_test", testImages);

            String afterStats = cacheManager.getCacheStatistics();

            // Both texts come from getCacheStatistics: 20 distinct URLs in one category give
            // "Cached Categories: 1" and "Prefetched URLs: 20".
            boolean success = afterStats.contains("Cached Categories: 1") &&
                    afterStats.contains("Prefetched URLs: 20");

            String result = String.format("Initial: %s\nAfter: %s", initialStats, afterStats);

            cacheManager.clearCategoryCache("persistence_test");

            notifyTestCompleted(testName, success, result);

        } catch (Exception e) {
            ApplicationUtil.log(TAG, "Error in cache persistence test", e);
            notifyTestCompleted(testName, false, "Test failed: " + e.getMessage());
        }
    }

    /**
     * Compares two runs of simulateImageLoading over the same 100 URLs, first without cache
     * lookups and then after prefetching them.
     */
    private void testPerformanceComparison() {
        String testName = "Performance Comparison Test";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onTestStarted(testName);
        });

        try {
            updateProgress(testName, "Testing cached vs non-cached performance...");

            List<String> testImages = createTestImageUrls(100);

            long nonCachedStart = System.currentTimeMillis();
            // With useCache false every URL sleeps about 1 ms, so this run takes roughly 100 ms or
            // more and nonCachedTime is not zero in the division below.
            simulateImageLoading(testImages, false);
            long nonCachedTime = System.currentTimeMillis() - nonCachedStart;

            cacheManager.prefetchCategoryImages("performance_test", testImages);

            long cachedStart = System.currentTimeMillis();
            // All 100 URLs are now in the prefetched set, so every iteration skips the sleep.
            simulateImageLoading(testImages, true);
            long cachedTime = System.currentTimeMillis() - cachedStart;

            // For example, 110 ms non-cached and 2 ms cached gives (108 / 110) * 100 = 98.2%,
            // above the 50% bar.
            double improvement = ((double)(nonCachedTime - cachedTime) / nonCachedTime) * 100;

            String result = String.format("Non-cached: %dms, Cached: %dms, Improvement: %.1f%%",
                    nonCachedTime, cachedTime, improvement);

            boolean success = improvement > 50.0; // At least 50% improvement expected

            cacheManager.clearCategoryCache("performance_test");

            notifyTestCompleted(testName, success, result);

        } catch (Exception e) {
            ApplicationUtil.log(TAG, "Error in performance comparison test", e);
            notifyTestCompleted(testName, false, "Test failed: " + e.getMessage());
        }
    }

    /**
     * Builds count distinct URLs numbered from 0, so every test reuses the same strings for its
     * first URLs, for example image_0 through image_49 for a count of 50.
     */
    private List<String> createTestImageUrls(int count) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            urls.add("https://test.example.com/image_" + i + ".jpg");
        }
        return urls;
    }

    private void simulateImageLoading(List<String> urls, boolean useCache) {
        for (String url : urls) {
            // A prefetched URL is a cache hit and skips the simulated load.
            if (useCache && cacheManager.isUrlPrefetched(url)) {
                continue;
            }
            try {
                // Each URL that is not a cache hit costs one sleep of about 1 ms; an interrupt
                // ends the sleep early and the interrupt flag is restored.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Posts to the main looper so listener calls happen on the UI thread even though the tests run
     * on a worker thread.
     */
    private void updateProgress(String testName, String progress) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onTestProgress(testName, progress);
            }
        });
    }

    private void notifyTestCompleted(String testName, boolean success, String result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onTestCompleted(testName, success, result);
            }
        });
    }

    /**
     * Runs one short check on its own thread: it stores 10 URLs under quick_test and passes only
     * if the statistics text contains "Category quick_test: 10 images". On an exception it only
     * logs, with no completion callback.
     */
    public void runQuickValidation() {
        new Thread(() -> {
            try {
                String testName = "Quick Validation Test";
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) listener.onTestStarted(testName);
                });

                List<String> testUrls = createTestImageUrls(10);
                cacheManager.prefetchCategoryImages("quick_test", testUrls);

                boolean isCached = cacheManager.isCategoryCached("quick_test");
                String stats = cacheManager.getCacheStatistics();

                boolean success = isCached && stats.contains("Category quick_test: " + testUrls.size() + " images");
                String result = success ? "✅ Cache system working correctly" : "❌ Cache system has issues";

                cacheManager.clearCategoryCache("quick_test");

                notifyTestCompleted(testName, success, result);

            } catch (Exception e) {
                ApplicationUtil.log(TAG, "Error in quick validation", e);
            }
        }).start();
    }
}
