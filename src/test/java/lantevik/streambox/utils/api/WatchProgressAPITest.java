/*
 * Tests WatchProgressAPI against a local progress server that the ProgressServer rule starts for
 * each test. Items saved singly and in a batch must come back from getProgress with every field
 * and a last-update time in whole seconds, and last_sync must filter on that time. A URL with
 * nothing listening must end in onError after the retries. The waiting helper idles the main
 * looper between checks, so callbacks posted there can run.
 */
package lantevik.streambox.utils.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import lantevik.streambox.item.WatchProgressItem;

@RunWith(RobolectricTestRunner.class)
public class WatchProgressAPITest {

    @Rule
    public final ProgressServer server = new ProgressServer();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Calls getProgress and waits for its callback: the items, or the error message. */
    private Object get(WatchProgressAPI api, long lastSync) throws InterruptedException {
        // A one-element array lets the anonymous callback store its result; either a list or an
        // error string ends the wait.
        Object[] result = new Object[1];
        api.getProgress(lastSync, new WatchProgressAPI.ApiCallback() {
            @Override
            public void onSuccess(List<WatchProgressItem> items) {
                result[0] = items;
            }

            @Override
            public void onError(String message) {
                result[0] = message;
            }
        });
        // Waits at most about 10 s (500 rounds of 20 ms) and returns null if no callback arrived.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return result[0];
    }

    @Test
    public void savedProgressComesBackThroughGet() throws Exception {
        server.signIn(context);
        WatchProgressAPI api = new WatchProgressAPI(context);
        // The start time is rounded down to a whole second, since the server's timestamps are
        // checked to be whole seconds.
        long before = System.currentTimeMillis() / 1000 * 1000;
        api.saveProgress(ProgressServer.item("m1", "movie", 60000, 60));
        api.saveProgressBatch(Arrays.asList(ProgressServer.item("e1", "episode", 30000, 30),
                ProgressServer.item("m2", "movie", 70000, 70)));
        List<?> items = null;
        // The saves are not awaited, so get is repeated up to 100 times until all three items come
        // back.
        for (int i = 0; i < 100 && (items == null || items.size() < 3); i++) {
            items = (List<?>) get(api, 0);
        }
        assertEquals(3, items.size());
        WatchProgressItem movie = null;
        long updated = 0;
        for (Object o : items) {
            if ("m1".equals(((WatchProgressItem) o).getContentId())) movie = (WatchProgressItem) o;
            updated = Math.max(updated, ((WatchProgressItem) o).getLastUpdated());
        }
        assertEquals("ali", movie.getUserId());
        assertEquals("movie", movie.getContentType());
        assertEquals("Tom & Jerry m1", movie.getContentTitle());
        assertEquals(60000, movie.getPositionMs());
        assertEquals(100000, movie.getDurationMs());
        assertEquals(60, movie.getProgressPercentage());
        assertEquals("tv-1", movie.getDeviceId());
        // The newest update must lie between the rounded start time and now and be a multiple of
        // 1000 ms.
        assertTrue(updated >= before && updated <= System.currentTimeMillis() && updated % 1000 == 0);
        // last_sync goes out in seconds: only what changed after it comes back.
        assertTrue(((List<?>) get(api, updated - 1000)).size() > 0);
        // A last_sync equal to the newest update returns nothing, while one second earlier returns
        // at least that item.
        assertEquals(0, ((List<?>) get(api, updated)).size());
    }

    @Test
    public void failuresReachOnErrorAfterRetries() throws Exception {
        // Reflection shortens the private retry delays to 200 ms each so the test does not wait
        // out the real back-off. The finally block copies the original values back, because the
        // same array is seen by later tests.
        Field field = WatchProgressAPI.class.getDeclaredField("RETRY_DELAYS_MS");
        field.setAccessible(true);
        long[] delays = (long[]) field.get(null);
        long[] given = delays.clone();
        Arrays.fill(delays, 200);
        try {
            int closedPort;
            // Binding port 0 and closing the socket gives a local port with nothing listening, so
            // each attempt fails to connect.
            try (ServerSocket socket = new ServerSocket(0)) {
                closedPort = socket.getLocalPort();
            }
            context.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE).edit()
                    .putString("watch_progress_url", "http://127.0.0.1:" + closedPort + "/")
                    .putString("user_name", "ali").commit();
            long start = System.currentTimeMillis();
            assertEquals("Failed after 3 attempts", get(new WatchProgressAPI(context), 0));
            // Three attempts with a 200 ms wait between each pair take at least 400 ms.
            assertTrue(System.currentTimeMillis() - start >= 400);
        } finally {
            System.arraycopy(given, 0, delays, 0, given.length);
        }
    }
}
