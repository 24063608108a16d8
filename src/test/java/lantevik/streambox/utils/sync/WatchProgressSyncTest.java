/*
 * Runs WatchProgressSync end to end under Robolectric against the ProgressServer rule, signed in
 * as "ali", checking results in DBHelper's movie_seek and epi_seek tables. Each sync's completion
 * is counted through a listener registered in setUp. The tests wait on that count or on table
 * contents before asserting, because the sync finishes asynchronously. Three paths are covered:
 * queued items pushed and then pulled back, items skipped while playing or removed locally, and
 * syncs started by periodic work or by running the worker directly.
 */
package lantevik.streambox.utils.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import lantevik.streambox.utils.api.ProgressServer;
import lantevik.streambox.utils.helper.DBHelper;
import lantevik.streambox.utils.helper.SPHelper;

@RunWith(RobolectricTestRunner.class)
public class WatchProgressSyncTest {

    @Rule
    public final ProgressServer server = new ProgressServer();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Incremented by the completion listener; syncAndAwait compares against it to detect that one
     * more sync has finished.
     */
    private final AtomicInteger syncs = new AtomicInteger();
    private DBHelper db;
    private WatchProgressSync sync;

    @Before
    public void setUp() {
        server.signIn(context);
        db = new DBHelper(context);
        sync = WatchProgressSync.getInstance(context);
        sync.addOnSyncCompleteListener(count -> syncs.incrementAndGet());
    }

    @After
    public void tearDown() {
        // Pairs with getInstance in setUp, so each test's sync comes from the singleton after a
        // reset.
        WatchProgressSync.resetInstance();
    }

    /** Stores progress for "ali" on the stand-in: id, type, position in ms, percent per entry. */
    private void seed(Object... entries) throws Exception {
        StringBuilder json = new StringBuilder("[");
        // Entries come in groups of four, so a count that is not a multiple of four throws
        // ArrayIndexOutOfBounds; seed("m1","movie",20000,20) builds
        // [{"user_name":"ali","content_id":"m1","content_type":"movie","position_ms":20000,"progress_percentage":20}].
        for (int i = 0; i < entries.length; i += 4) {
            json.append(i == 0 ? "" : ",").append("{\"user_name\":\"ali\",\"content_id\":\"").append(entries[i])
                    .append("\",\"content_type\":\"").append(entries[i + 1]).append("\",\"position_ms\":")
                    .append(entries[i + 2]).append(",\"progress_percentage\":").append(entries[i + 3]).append("}");
        }
        // The JSON is URL-encoded because its quotes, braces and commas would otherwise break the
        // form body.
        server.call("", "action=save_batch&items=" + URLEncoder.encode(json + "]", "UTF-8"));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, about 10 s, idling the main looper each round
        // so posted callbacks run; the final assert fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private void syncAndAwait() throws InterruptedException {
        // Captured before starting, so a completion from an earlier sync cannot satisfy the wait.
        int before = syncs.get();
        sync.syncFromCloud();
        await(() -> syncs.get() > before);
    }

    private HashMap<String, Integer> movies() {
        return db.getSeekMapBatch("movie_seek", "7");
    }

    @Test
    public void queuedProgressSyncsIntoTheGridsSeekTables() throws Exception {
        // Truncated to whole seconds, since the stored timestamp must be a multiple of 1000;
        // 1234567 ms becomes 1234000.
        long before = System.currentTimeMillis() / 1000 * 1000;
        sync.addToPendingQueue(ProgressServer.item("m1", "movie", 40000, 40));
        sync.addToPendingQueue(ProgressServer.item("e1", "episode", 25000, 25));
        // Waits until the server holds both queued items, so the later pull reads what was pushed.
        await(() -> {
            try {
                String body = server.call("?action=get&user_name=ali&last_sync=0", null);
                return body.contains("m1") && body.contains("e1");
            } catch (Exception e) {
                return false;
            }
        });
        syncAndAwait();
        assertEquals(40, (int) movies().get("m1"));
        // Only m1 is in movie_seek, because the episode goes to epi_seek.
        assertEquals(1, movies().size());
        assertEquals(25, (int) db.getSeekMapBatch("epi_seek", "7").get("e1"));
        long lastSync = new SPHelper(context).getLastSyncTimestamp("ali");
        assertTrue(lastSync >= before && lastSync <= System.currentTimeMillis() && lastSync % 1000 == 0);
    }

    @Test
    public void ignoredAndPlayingItemsAndFullSyncCleanup() throws Exception {
        seed("m1", "movie", 64000, 64, "m2", "movie", 10000, 10, "e1", "episode", 5000, 5);
        db.deleteWatchProgressForMovie("m2", "Removed from recent");
        db.updateSeekFromCloud("movie_seek", "gone", "Not on server", 1000, 1);

        // Playing m1 at 60 s: the cloud's 64 s is not more than 5 s ahead.
        sync.setCurrentPlayingContent("m1", "movie", 60000);
        syncAndAwait();
        // One row, "gone", means neither m1 (playing) nor m2 (removed locally) was written, while
        // e1 still was.
        assertEquals(1, movies().size());
        assertTrue(movies().containsKey("gone"));
        assertEquals(5, (int) db.getSeekMapBatch("epi_seek", "7").get("e1"));

        // At 58 s it is, and is written.
        sync.setCurrentPlayingContent("m1", "movie", 58000);
        // Clears the stored timestamp, so the next sync uses last_sync 0 and fetches m1 again.
        new SPHelper(context).setLastSyncTimestamp("ali", 0);
        syncAndAwait();
        assertEquals(64, (int) movies().get("m1"));

        // Nothing newer: one full sync, which drops the local row the server lacks.
        sync.clearCurrentPlayingContent();
        syncAndAwait();
        assertEquals(1, movies().size());
        assertEquals(64, (int) movies().get("m1"));
    }

    @Test
    public void periodicSyncAndWorkerRunTheSync() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        try {
            seed("m1", "movie", 20000, 20);
            sync.startPeriodicSync();
            await(() -> movies().containsKey("m1"));
            List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("watch_progress_sync").get();
            // Only one unique work entry exists under the name "watch_progress_sync".
            assertEquals(1, work.size());
            assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

            seed("m2", "movie", 30000, 30);
            // Advances the main looper's clock by 30 s so delayed callbacks due in that span run;
            // the test relies on this to pick up m2.
            shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
            await(() -> movies().containsKey("m2"));
            sync.stopPeriodicSync();

            seed("m3", "movie", 40000, 40);
            // Reset again so the worker's sync fetches m3 from last_sync 0.
            new SPHelper(context).setLastSyncTimestamp("ali", 0);
            WatchProgressSync.WatchProgressWorker worker = TestWorkerBuilder.from(context,
                    WatchProgressSync.WatchProgressWorker.class, Runnable::run).build();
            assertEquals(ListenableWorker.Result.success(), worker.doWork());
            await(() -> movies().containsKey("m3"));
        } finally {
            // Resets before closing the work database, so the singleton does not keep using it.
            WatchProgressSync.resetInstance();
            WorkManagerTestInitHelper.closeWorkDatabase();
        }
    }
}
