/*
 * Checks the performance diagnostics under Robolectric by reading the lines they write to the
 * Android log, captured by ShadowLog, and the figures PerformanceMonitor reports. Before each test
 * the monitor is reset, DebugLogger's counters are reset and the captured log is emptied, so
 * counts and lines from an earlier test cannot reach the assertions. One test runs
 * PerformanceTest's checks against the looper clock and a local image server. The others feed the
 * monitor and the logger directly and compare the exact counts, ratios and messages that come out.
 */
package lantevik.streambox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lantevik.streambox.ImageServer;

@RunWith(RobolectricTestRunner.class)
public class PerformanceDiagnosticsTest {

    private Context app;
    private PerformanceMonitor monitor;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The monitor comes from getInstance and is reset here, since loads recorded by an earlier
        // test would change every total asserted below.
        monitor = PerformanceMonitor.getInstance(app);
        monitor.reset();
        // The error numbering and the adapter-creation count checked later start from one only
        // after this reset.
        DebugLogger.resetCounters();
        // ShadowLog keeps entries until cleared, so clearing here makes the contains checks see
        // only this test's lines.
        ShadowLog.clear();
    }

    /**
     * Collects only the message text of each captured entry with the given tag, in logging order,
     * so tests can match whole lines exactly.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** App classes are instrumented here, so their clock follows the looper's. */
    @Test
    @Config(instrumentedPackages = "lantevik.streambox.utils")
    public void diagnosticsRecordGradeAndLog() throws Exception {
        // A category transition is timed over its action as an image load (a miss) and graded
        // when its check fires.
        PerformanceTest.testCategoryTransition(app, "Drama", () -> SystemClock.sleep(500));
        // Two seconds of looper time let the transition's check run, and it grades the 500 ms
        // action as acceptable.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(logs("PerformanceTest").contains("  Status: \u26a1 ACCEPTABLE"));

        // An image check loads through SmartImageLoader (a missing image here), ends when the load
        // fails and logs the file name only.
        try (ImageServer server = new ImageServer()) {
            PerformanceTest.testImageLoading(app, server.url("covers/poster.jpg"), 20, 30);
            // Polls at most 500 times, sleeping 50 ms of real time and idling 10 ms of looper time
            // each round, until the failed load logs its bare file name. The server stays open
            // until this loop ends.
            for (int i = 0; i < 500 && !logs("PerformanceTest").contains("  Image: poster.jpg"); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            }
        }
        assertTrue(logs("PerformanceTest").contains("  Image: poster.jpg"));

        PerformanceMonitor.PerformanceStats stats = monitor.getStats();
        // Each check counted one started image load and neither hit the cache, giving two misses
        // and no hits. The wide window on the average allows for the real fetch time of the second
        // load next to the 500 ms action.
        assertEquals(2, stats.totalLoads);
        assertEquals(2, stats.cacheMisses);
        assertEquals(0, stats.cacheHits);
        assertTrue(stats.averageLoadTime >= 250 && stats.averageLoadTime < 1500);

        // A smoothness check run on the main thread returns at once and is timed over its action.
        Instant before = Instant.now();
        PerformanceTest.testSmoothness(app, "Scroll", () -> SystemClock.sleep(50));
        // The 4 s wall-clock bound only guards against the call waiting in real time for its
        // action.
        assertTrue(Duration.between(before, Instant.now()).toMillis() < 4000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(logs("PerformanceTest").contains("\u2705 EXCELLENT smoothness"));

        // With two misses and no hits recorded above, the report asks for more prefetching at a
        // 0.0% hit ratio and flags a sample size of two. The expected text is a single log message
        // with embedded newlines.
        PerformanceTest.runComprehensiveTest(app);
        assertTrue(logs("PerformanceTest").contains("\ud83d\udcdd Performance recommendations:\n"
                + "\u26a0\ufe0f Low cache hit ratio (0.0%). Consider increasing prefetching.\n"
                + "\u2139\ufe0f Low sample size (2). Collect more data for accurate analysis.\n"));
    }

    @Test
    public void monitorCountsEachLoadOnceAgainstStartedLoads() {
        // Four starts are made, but the blank key is not counted, so only a, b and c make up the
        // three total loads.
        monitor.recordImageLoadStart("a");
        monitor.recordImageLoadStart("b");
        monitor.recordImageLoadStart("c");
        monitor.recordImageLoadStart(" ");
        // The repeated end of "a" and the end of a key never started are ignored, leaving one hit
        // (a) and one miss (b), while "c" stays open. The ratio is hits over total loads: 1 / 3.
        monitor.recordImageLoadEnd("a", true);
        monitor.recordImageLoadEnd("a", true);
        monitor.recordImageLoadEnd("b", false);
        monitor.recordImageLoadEnd("never-started", true);
        PerformanceMonitor.PerformanceStats stats = monitor.getStats();
        assertEquals(3, stats.totalLoads);
        assertEquals(1, stats.cacheHits);
        assertEquals(1, stats.cacheMisses);
        assertEquals(1 / 3.0, stats.cacheHitRatio, 1e-9);
        assertFalse(monitor.isPerformanceGood());

        // 70 hits in 100 fast loads is good, with nothing to recommend.
        monitor.reset();
        // A monitor with nothing recorded is not judged good.
        assertFalse(monitor.isPerformanceGood());
        // Each round starts and ends its own key; the first 70 end as hits, a ratio of 70 / 100 =
        // 0.7.
        for (int i = 0; i < 100; i++) {
            monitor.recordImageLoadStart("u" + i);
            monitor.recordImageLoadEnd("u" + i, i < 70);
        }
        assertTrue(monitor.isPerformanceGood());
        assertEquals("\u2705 Performance is optimal!", monitor.getRecommendations());
        // Starting one more load without ending it turns the verdict back to false.
        monitor.recordImageLoadStart("late");
        assertFalse(monitor.isPerformanceGood());
    }

    @Test
    public void debugLoggerCountsErrorsAndAdapterCreations() {
        // The first error has no exception, so its detail line shows the message "failed"; the
        // later ones show the exception's message. Only the first five get a numbered detail line,
        // then one line says further errors are only counted, and the summary reports all ten.
        for (int i = 1; i <= 10; i++) {
            DebugLogger.logPicassoError("failed", "u" + i, "Test", i == 1 ? null : new Exception("e" + i));
        }
        List<String> messages = logs("DEBUG_LOGGER");
        assertTrue(messages.contains("\ud83d\udd0d DETAILED_ERROR_1: failed"));
        assertTrue(messages.contains("\ud83d\udd0d DETAILED_ERROR_5: e5"));
        assertFalse(messages.contains("\ud83d\udd0d DETAILED_ERROR_6: e6"));
        assertTrue(messages.contains("\u26a0\ufe0f SUBSEQUENT_ERRORS: Further Picasso errors will be counted only"));
        assertTrue(messages.contains("\ud83d\udcca ERROR_SUMMARY: Total Picasso errors: 10"));

        // After four creations of the same adapter a warning naming four is logged and none naming
        // three, so the warning first appears at the fourth.
        for (int i = 0; i < 4; i++) {
            DebugLogger.logAdapterOperation("create", "AdapterSeries", "Test", i);
        }
        // An update logs its own line with the item count and is not counted as a recreation, as
        // the summary's AdapterRecreates of 4 shows.
        DebugLogger.logAdapterOperation("update", "AdapterSeries", "Test", 9);
        DebugLogger.logPicassoOperation("load", "u", "Test", true);
        DebugLogger.logDebugSummary();
        messages = logs("DEBUG_LOGGER");
        assertTrue(messages.contains("\ud83d\udea8 PERFORMANCE_WARNING: Adapter recreated 4 times! Consider reusing."));
        assertFalse(messages.contains("\ud83d\udea8 PERFORMANCE_WARNING: Adapter recreated 3 times! Consider reusing."));
        assertTrue(messages.contains("\ud83d\udd04 ADAPTER_UPDATE: AdapterSeries | Source: Test | Items: 9"));
        assertTrue(messages.contains("\ud83d\uddbc\ufe0f PICASSO[load]: load | URL: u | Source: Test | HasPlaceholder: true"));
        assertTrue(messages.contains("\ud83d\udccb DEBUG_SUMMARY: PicassoErrors: 10 | AdapterRecreates: 4"));
    }
}
