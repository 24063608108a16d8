/*
 * Robolectric tests that run the CacheTestRunner self-test against the shared CacheManager and
 * record the listener callbacks as text events. Setup routes outgoing https to a closed loopback
 * port and clears the cache, and teardown clears it again. The runner reports back on the main
 * thread, so awaitEvent sleeps and idles the main looper until the wanted event is recorded. One
 * test checks the full event sequence and that no category is left cached; the other checks that
 * quick validation passes alongside categories cached beforehand and leaves them in place.
 */
package lantevik.streambox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheTestRunnerTest {

    /**
     * Start, completion and all-done reports in arrival order; progress reports are not recorded.
     */
    private final List<String> events = new ArrayList<>();
    private final CacheTestRunner.TestListener listener = new CacheTestRunner.TestListener() {
        @Override
        public void onTestStarted(String testName) {
            events.add("start " + testName);
        }

        @Override
        public void onTestProgress(String testName, String progress) {
        }

        @Override
        public void onTestCompleted(String testName, boolean success, String result) {
            events.add((success ? "pass " : "FAIL ") + testName + ": " + result);
        }

        @Override
        public void onAllTestsCompleted() {
            events.add("all done");
        }
    };
    /**
     * Application context for the cache; getInstance is called with it at each use.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The self-test prefetches https://test.example.com/... through Picasso, whose fetches may
        // run or retry after the test: https to other hosts than loopback goes to a closed loopback
        // port for the rest of this JVM, so nothing leaves the machine.
        try (ServerSocket closed = new ServerSocket(0)) {
            // Port 0 asks for any free port; the socket closes when the block ends, leaving that
            // port refusing connections.
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        CacheManager.getInstance(app).clearCache();
    }

    @After
    public void tearDown() {
        // Cleared again so categories cached here do not carry into the next test.
        CacheManager.getInstance(app).clearCache();
    }

    /** Delivers the runner's main-thread reports until the expected one arrives (at most 20 s). */
    private void awaitEvent(String event) throws InterruptedException {
        // Each round sleeps 50 ms for background work, then runs the main-thread callbacks that
        // add events.
        for (int i = 0; i < 400 && !events.contains(event); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The failure message lists every event seen, to show what arrived instead.
        assertTrue(events.toString(), events.contains(event));
    }

    @Test
    public void selfTestReportsEveryCheckPassed() throws Exception {
        CacheTestRunner runner = new CacheTestRunner(app, listener);
        // The quick check first also warms the prefetch path, so the memory check that follows
        // measures the cache rather than first-time class loading in this host.
        runner.runQuickValidation();
        awaitEvent("pass Quick Validation Test: \u2705 Cache system working correctly");
        assertEquals("start Quick Validation Test", events.get(0));
        events.clear();

        runner.runAllTests();
        awaitEvent("all done");
        List<String> names = Arrays.asList("Category Cache Hit Test", "Search Cache Performance Test",
                "Memory Usage Test", "Cache Persistence Test", "Performance Comparison Test");
        // Five tests, each with a start and a pass event, plus "all done", give 11 events; events
        // alternate start and pass in the listed order.
        assertEquals(events.toString(), 11, events.size());
        for (int i = 0; i < names.size(); i++) {
            assertEquals("start " + names.get(i), events.get(2 * i));
            assertTrue(events.get(2 * i + 1), events.get(2 * i + 1).startsWith("pass " + names.get(i) + ": "));
        }
        // The category hit test reports all 50 lookups as hits.
        assertEquals("pass Category Cache Hit Test: Cache Hit Rate: 100.0% (50/50)", events.get(1));
        // The runner leaves no category behind.
        assertTrue(CacheManager.getInstance(app).getCacheStatistics().contains("Cached Categories: 0\n"));
    }

    @Test
    public void quickValidationPassesWithOtherCategoriesCached() throws Exception {
        CacheManager cache = CacheManager.getInstance(app);
        List<String> drama = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            drama.add("https://test.example.com/drama" + i + ".jpg");
        }
        // Two categories cached before the run: eight drama URLs and three kids URLs.
        cache.prefetchCategoryImages("drama", drama);
        cache.prefetchCategoryImages("kids", Arrays.asList("https://test.example.com/k1.jpg",
                "https://test.example.com/k2.jpg", "https://test.example.com/k3.jpg"));
        new CacheTestRunner(app, listener).runQuickValidation();
        awaitEvent("pass Quick Validation Test: \u2705 Cache system working correctly");
        // Only the quick test's start and pass events arrive.
        assertEquals(2, events.size());
        assertTrue(cache.isCategoryCached("drama") && cache.isCategoryCached("kids"));
        // The runner's own "quick_test" category is gone afterwards while the earlier two remain.
        assertFalse(cache.isCategoryCached("quick_test"));
    }
}
