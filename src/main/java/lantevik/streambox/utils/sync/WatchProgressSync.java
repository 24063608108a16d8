/*
 * Keeps watch positions in step between the local database and a cloud service for the logged-in
 * user. Local progress enters through addToPendingQueue and is drained straight away into one
 * batch upload. syncFromCloud fetches entries changed since a stored per-user timestamp, writes
 * them to the movie or episode seek table and then tells registered listeners on the main thread.
 * Two schedules repeat this work: a main-looper Handler loop every 30 seconds and a WorkManager
 * job every 15 minutes that needs a network. The item the player reports as playing pauses the
 * loop's cloud pull and shields that item's position from older cloud data, and resetInstance
 * tears all shared state down for a new user.
 */
package lantevik.streambox.utils.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import lantevik.streambox.item.WatchProgressItem;
import lantevik.streambox.utils.ApplicationUtil;
import lantevik.streambox.utils.MIUIHelper;
import lantevik.streambox.utils.api.WatchProgressAPI;
import lantevik.streambox.utils.helper.DBHelper;
import lantevik.streambox.utils.helper.SPHelper;

public class WatchProgressSync {

    private static final String TAG = "WatchProgressSync";
    /**
     * Delay in milliseconds between runs of the foreground Handler loop, also used for its first
     * run.
     */
    private static final long SYNC_INTERVAL = 30000;
    private static final String WORK_TAG_SYNC = "watch_progress_sync";
    /**
     * Repeat period of the background job; with the unique work name and the KEEP policy,
     * enqueueing again leaves an existing schedule in place.
     */
    private static final long WORK_REPEAT_INTERVAL_MINUTES = 15;
    /**
     * With a threshold of 1, every item offered triggers an upload in the same call, so the queue
     * rarely holds more than the item just added.
     */
    private static final int AUTO_SYNC_THRESHOLD = 1;

    private static WatchProgressSync instance;
    /**
     * Set by startGlobalBackgroundSync so its one-off pull happens once; only resetInstance clears
     * it.
     */
    private static boolean isGlobalSyncStarted = false;
    private final DBHelper dbHelper;
    private final SPHelper spHelper;
    private final WatchProgressAPI api;
    private final Context context;
    /**
     * Concurrent queue because it is drained both from the main-thread loop and from the
     * WorkManager worker's background thread.
     */
    private final Queue<WatchProgressItem> pendingQueue;
    private final List<OnSyncCompleteListener> syncCompleteListeners;
    private Handler syncHandler;
    private Runnable syncRunnable;
    /**
     * Set only when a pull brought items while no listener was registered; the next listener added
     * receives that count once and the flag is cleared.
     */
    private boolean lastSyncCompleted = false;
    private int lastSyncItemCount = 0;
    /**
     * Guards the fallback to a full pull: set when an incremental pull comes back empty, cleared
     * only when an incremental pull returns items or by resetSyncState, so repeated empty pulls
     * fall back at most once in between.
     */
    private boolean hasAttemptedFullSync = false;
    /**
     * A non-null id pauses the cloud pull in the loop, and id, type and position together decide
     * whether cloud data may overwrite the playing item.
     */
    private String currentPlayingContentId = null;
    private String currentPlayingContentType = null;
    private long currentPlayingPosition = 0;

    public interface OnSyncCompleteListener {
        void onSyncComplete(int itemsSynced);
    }

    /**
     * Stores the application context, which the WorkManager calls use; the helpers receive the
     * context as passed.
     */
    private WatchProgressSync(Context context) {
        this.context = context.getApplicationContext();
        this.dbHelper = new DBHelper(context);
        this.spHelper = new SPHelper(context);
        this.api = new WatchProgressAPI(context);
        this.pendingQueue = new ConcurrentLinkedQueue<>();
        this.syncCompleteListeners = new ArrayList<>();

        MIUIHelper.logMIUIInfo(context);
    }

    /**
     * Adding the same listener twice is ignored. If a pull finished earlier with no listener, only
     * this first new listener gets the stored count, posted to the main thread, because the flag
     * is cleared right after.
     */
    public void addOnSyncCompleteListener(OnSyncCompleteListener listener) {
        if (listener != null && !syncCompleteListeners.contains(listener)) {
            syncCompleteListeners.add(listener);
            ApplicationUtil.log(TAG, "📢 Added sync listener (total: " + syncCompleteListeners.size() + ")");

            if (lastSyncCompleted) {
                ApplicationUtil.log(TAG, "Sync completed before listener set, triggering delayed callback");
                notifySyncCompleteOnUiThread(lastSyncItemCount, listener);
                lastSyncCompleted = false;
            }
        }
    }

    public void removeOnSyncCompleteListener(OnSyncCompleteListener listener) {
        if (listener != null) {
            syncCompleteListeners.remove(listener);
            ApplicationUtil.log(TAG, "📢 Removed sync listener (total: " + syncCompleteListeners.size() + ")");
        }
    }

    @Deprecated
    public void setOnSyncCompleteListener(OnSyncCompleteListener listener) {
        syncCompleteListeners.clear();
        if (listener != null) {
            addOnSyncCompleteListener(listener);
        }
    }

    public boolean hasSyncCompleted() {
        return lastSyncCompleted;
    }

    public int getLastSyncItemCount() {
        return lastSyncItemCount;
    }

    /**
     * Posting to the main looper lets a listener touch UI whatever thread the pull callback ran
     * on; an exception thrown by the listener is logged and swallowed.
     */
    private void notifySyncCompleteOnUiThread(int itemCount, OnSyncCompleteListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            try {
                listener.onSyncComplete(itemCount);
            } catch (Exception e) {
                ApplicationUtil.log(TAG, "Error in sync listener callback", e);
            }
        });
    }

    private void notifyAllListenersOnUiThread(int itemCount) {
        if (syncCompleteListeners.isEmpty()) {
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // The copy is made inside the posted task, so it reflects listeners registered when
            // the task runs, and listeners may add or remove themselves during the callback
            // without disturbing the loop.
            List<OnSyncCompleteListener> listenersCopy = new ArrayList<>(syncCompleteListeners);
            for (OnSyncCompleteListener listener : listenersCopy) {
                try {
                    listener.onSyncComplete(itemCount);
                } catch (Exception e) {
                    ApplicationUtil.log(TAG, "Error in sync listener callback", e);
                }
            }
        });
    }

    /**
     * Creates the single instance lazily; only the first caller's context is used and later
     * arguments are ignored.
     */
    public static synchronized WatchProgressSync getInstance(Context context) {
        if (instance == null) {
            instance = new WatchProgressSync(context);
        }
        return instance;
    }

    /**
     * Stops both schedules of the current instance and drops it together with the global flag, so
     * the next getInstance builds fresh helpers and state and startGlobalBackgroundSync may pull
     * again.
     */
    public static synchronized void resetInstance() {
        if (instance != null) {
            instance.stopPeriodicSync();
            instance.stopWorkManagerSync();
        }
        instance = null;
        isGlobalSyncStarted = false;
        ApplicationUtil.log(TAG, "Instance reset - ready for new user");
    }

    /**
     * Does one cloud pull, only on the first call after start-up or after resetInstance, and only
     * once a user name is stored; it starts neither periodic schedule.
     */
    public static void startGlobalBackgroundSync(Context context) {
        SPHelper spHelper = new SPHelper(context);
        String userName = spHelper.getUserName();
        if (userName == null || userName.isEmpty()) {
            ApplicationUtil.log(TAG, "⚠️ Cannot start sync: user not logged in (username empty)");
            return;
        }

        if (!isGlobalSyncStarted) {
            WatchProgressSync sync = getInstance(context);
            sync.syncFromCloud();
            isGlobalSyncStarted = true;
            ApplicationUtil.log(TAG, "🌍 Global background sync started (silent) for user: " + userName);
        } else {
            ApplicationUtil.log(TAG, "Global sync already started");
        }
    }

    /**
     * Starts both schedules; stopPeriodicSync ends only the Handler loop, while the WorkManager
     * job is cancelled through resetInstance.
     */
    public void startPeriodicSync() {
        startForegroundSync();

        startWorkManagerSync();
    }

    /**
     * The first loop run happens after 30 seconds, so an immediate pull is done here unless
     * something is playing. Each run uploads queued items first, then pulls unless content is
     * playing, then re-posts itself while the handler exists.
     */
    private void startForegroundSync() {
        if (syncHandler == null) {
            syncHandler = new Handler(Looper.getMainLooper());
        }

        syncRunnable = new Runnable() {
            @Override
            public void run() {
                processPendingQueue();

                if (currentPlayingContentId == null) {
                    syncFromCloud();
                } else {
                    ApplicationUtil.log(TAG, "⏸️ Sync from cloud skipped - video is playing (content: "
                            + currentPlayingContentId + ")");
                }

                if (syncHandler != null) {
                    syncHandler.postDelayed(this, SYNC_INTERVAL);
                }
            }
        };

        syncHandler.postDelayed(syncRunnable, SYNC_INTERVAL);

        if (currentPlayingContentId == null) {
            syncFromCloud();
        }

        ApplicationUtil.log(TAG, "✅ Foreground sync started (Handler, 30s interval)");
    }

    /**
     * Builds a periodic request that WorkManager runs only on a connected network; KEEP leaves an
     * already enqueued job with this name as is, so calling this on every start does not reset its
     * timing. Failures are only logged.
     */
    private void startWorkManagerSync() {
        try {
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            PeriodicWorkRequest syncWork = new PeriodicWorkRequest.Builder(
                    WatchProgressWorker.class,
                    WORK_REPEAT_INTERVAL_MINUTES,
                    TimeUnit.MINUTES
            )
                    .setConstraints(constraints)
                    .addTag(WORK_TAG_SYNC)
                    .build();

            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    WORK_TAG_SYNC,
                    ExistingPeriodicWorkPolicy.KEEP,
                    syncWork
            );

            ApplicationUtil.log(TAG, "✅ Background sync started (WorkManager, 15min interval)");

        } catch (Exception e) {
            ApplicationUtil.log(TAG, "❌ Error starting WorkManager sync", e);
        }
    }

    /**
     * Removes only the pending Handler run; the WorkManager job keeps going.
     */
    public void stopPeriodicSync() {
        if (syncHandler != null && syncRunnable != null) {
            syncHandler.removeCallbacks(syncRunnable);
            ApplicationUtil.log(TAG, "Foreground sync stopped");
        }
    }

    private void stopWorkManagerSync() {
        try {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_TAG_SYNC);
            ApplicationUtil.log(TAG, "Background sync stopped (WorkManager)");
        } catch (Exception e) {
            ApplicationUtil.log(TAG, "Error stopping WorkManager sync", e);
        }
    }

    /**
     * Called by the player; the position is in milliseconds, as the division by 1000 for the log
     * shows, and syncFromCloud compares it with cloud positions.
     */
    public void setCurrentPlayingContent(String contentId, String contentType, long position) {
        this.currentPlayingContentId = contentId;
        this.currentPlayingContentType = contentType;
        this.currentPlayingPosition = position;
        ApplicationUtil.log(TAG, "🎬 Playing content set: " + contentId + " (" + contentType + ") @ " + (position / 1000) + "s");
    }

    public void clearCurrentPlayingContent() {
        if (currentPlayingContentId != null) {
            ApplicationUtil.log(TAG, "🎬 Playing content cleared: " + currentPlayingContentId);
        }
        this.currentPlayingContentId = null;
        this.currentPlayingContentType = null;
        this.currentPlayingPosition = 0;
    }

    /**
     * Null items are dropped. Because the threshold is 1, the item is uploaded in this call on the
     * caller's thread, together with anything else still queued.
     */
    public void addToPendingQueue(WatchProgressItem item) {
        if (item != null) {
            pendingQueue.offer(item);
            ApplicationUtil.log(TAG, "📝 Added to queue: " + item.getContentTitle() +
                    " @ " + (item.getPositionMs() / 1000) + "s");

            if (pendingQueue.size() >= AUTO_SYNC_THRESHOLD) {
                ApplicationUtil.log(TAG, "⚡ Instant sync! Sending to cloud immediately...");
                processPendingQueue();
            }
        }
    }

    /**
     * Polls every queued item into a list until the queue is empty, then sends them as one batch;
     * items offered during the drain may join this batch or wait for the next call. Items leave
     * the queue before the API call, whatever its outcome.
     */
    public void processPendingQueue() {
        if (pendingQueue.isEmpty()) {
            return;
        }

        List<WatchProgressItem> items = new ArrayList<>();
        WatchProgressItem item;
        while ((item = pendingQueue.poll()) != null) {
            items.add(item);
        }

        if (!items.isEmpty()) {
            api.saveProgressBatch(items);
            ApplicationUtil.log(TAG, "☁️ Sent " + items.size() + " item(s) to cloud successfully!");
        }
    }

    /**
     * Maps a type to the key used by the ignore list, checking in this order: "movie" substring or
     * exactly "film", then episode, series or dizi, then live or tv, else movie. Example:
     * "TV_Series" lowercases to "tv_series", contains "series" before "tv" is tested, and gives
     * "episode"; null also gives "movie".
     */
    private String normalizeContentTypeForIgnore(String contentType) {
        if (contentType == null) return "movie";

        String normalized = contentType.toLowerCase().trim();
        if (normalized.contains("movie") || normalized.equals("film")) {
            return "movie";
        } else if (normalized.contains("episode") || normalized.contains("series") || normalized.contains("dizi")) {
            return "episode";
        } else if (normalized.contains("live") || normalized.contains("tv")) {
            return "live";
        }
        return "movie";
    }

    /**
     * Chooses the seek table: only types starting with movie or film go to movie_seek, everything
     * else, including live types and null, goes to epi_seek. Example: "tv_movie" goes to epi_seek
     * here while the ignore key above is "movie".
     */
    private String normalizeContentType(String contentType) {
        if (contentType == null || contentType.isEmpty()) {
            ApplicationUtil.log(TAG, "⚠️ Content type is null or empty, defaulting to episodes table");
            return "epi_seek";
        }

        String normalized = contentType.toLowerCase().trim();

        if (normalized.startsWith("movie") || normalized.startsWith("film")) {
            ApplicationUtil.log(TAG, "📽️ Content type '" + contentType + "' normalized to movie table");
            return "movie_seek";
        } else {
            ApplicationUtil.log(TAG, "📺 Content type '" + contentType + "' mapped to episodes table");
            return "epi_seek";
        }
    }

    /**
     * Incremental pull: asks the server for entries newer than the stored timestamp, advances that
     * timestamp, writes each non-ignored item to its table and reports the item count to
     * listeners.
     */
    public void syncFromCloud() {
        String userName = spHelper.getUserName();
        if (userName == null || userName.isEmpty()) {
            ApplicationUtil.log(TAG, "⚠️ Cannot sync: user not logged in (username empty)");
            return;
        }

        // Per-user timestamp of the newest server entry seen so far; 0 asks the server for
        // everything.
        long lastSync = spHelper.getLastSyncTimestamp(userName);
        long deviceTime = System.currentTimeMillis();
        ApplicationUtil.log(TAG, "🔄 Starting sync from cloud | User: " + userName +
                " | Last sync: " + lastSync + " (" + (lastSync / 1000) + "s) | Device time: " + deviceTime);

        api.getProgress(lastSync, new WatchProgressAPI.ApiCallback() {
            @Override
            public void onSuccess(List<WatchProgressItem> items) {
                if (items.isEmpty()) {
                    ApplicationUtil.log(TAG, "No new items from cloud");

                    // An empty answer to a non-zero timestamp triggers one pull from 0;
                    // hasAttemptedFullSync keeps this from repeating on every loop run.
                    if (lastSync > 0 && !hasAttemptedFullSync) {
                        ApplicationUtil.log(TAG, "⚠️ Empty response but last_sync > 0, attempting full sync (last_sync=0)");
                        hasAttemptedFullSync = true;
                        syncFromCloudWithTimestamp(0);
                        return;
                    }
                    return;
                }

                hasAttemptedFullSync = false;

                // The next since-value is the largest lastUpdated in the batch, so it follows
                // server time rather than device time; items with 1000, 5000 and 3000 store 5000.
                long maxServerTimestamp = 0;
                for (WatchProgressItem item : items) {
                    if (item.getLastUpdated() > maxServerTimestamp) {
                        maxServerTimestamp = item.getLastUpdated();
                    }
                }

                if (maxServerTimestamp > 0) {
                    spHelper.setLastSyncTimestamp(userName, maxServerTimestamp);
                    long deviceTime = System.currentTimeMillis();
                    long timeDifference = deviceTime - maxServerTimestamp;
                    ApplicationUtil.log(TAG, "⏰ Timestamp updated from server | Server time: " + maxServerTimestamp + " (" + (maxServerTimestamp / 1000) + "s)" +
                            " | Device time: " + deviceTime + " (" + (deviceTime / 1000) + "s)" +
                            " | Difference: " + (timeDifference / 1000) + "s");

                    // A gap above 60000 ms, one minute, is only logged; nothing is corrected.
                    if (Math.abs(timeDifference) > 60000) {
                        ApplicationUtil.log(TAG, "⚠️ Device time differs from server by " + (timeDifference / 1000) + " seconds - this may cause sync issues");
                    }
                } else {
                    ApplicationUtil.log(TAG, "⚠️ Server timestamp not available, using device time");
                    spHelper.setLastSyncTimestamp(userName, System.currentTimeMillis());
                }

                int moviesCount = 0;
                int episodesCount = 0;
                for (WatchProgressItem item : items) {
                    // Counts are taken before the ignore check, so ignored items are included in
                    // the movie and episode totals.
                    String table = normalizeContentType(item.getContentType());
                    if (table.equals("movie_seek")) {
                        moviesCount++;
                    } else {
                        episodesCount++;
                    }
                    ApplicationUtil.log(TAG, "📥 Syncing item | Content ID: " + item.getContentId() +
                            " | Type: '" + item.getContentType() + "' → Table: " + table +
                            " | Title: " + item.getContentTitle());

                    String contentTypeForIgnore = normalizeContentTypeForIgnore(item.getContentType());
                    if (dbHelper.isIgnoredWatchProgress(contentTypeForIgnore, item.getContentId())) {
                        ApplicationUtil.log(TAG, "⏭️ Skipping ignored content: " + item.getContentTitle() +
                                " (Content ID: " + item.getContentId() + ")");
                        continue;
                    }

                    // The guard compares the raw type string, not a normalized one, so a type
                    // spelled differently from what the player set falls through to the plain
                    // write. Cloud data replaces the playing item only when more than 5000 ms
                    // ahead: with the player at 120000 ms, cloud 124000 is skipped and 126000 is
                    // written.
                    if (currentPlayingContentId != null &&
                            currentPlayingContentId.equals(item.getContentId()) &&
                            currentPlayingContentType != null &&
                            currentPlayingContentType.equals(item.getContentType())) {

                        if (item.getPositionMs() > currentPlayingPosition + 5000) {
                            ApplicationUtil.log(TAG, "📥 Updating playing content (newer progress): " +
                                    item.getContentTitle() + " → " + item.getPositionMs() + "ms (current: " +
                                    currentPlayingPosition + "ms)");
                            dbHelper.updateSeekFromCloud(
                                    table,
                                    item.getContentId(),
                                    item.getContentTitle(),
                                    item.getPositionMs(),
                                    item.getProgressPercentage()
                            );
                        } else {
                            ApplicationUtil.log(TAG, "⏸️ Skipping sync for playing content (older/equal progress): " +
                                    item.getContentTitle() + " | Current: " + currentPlayingPosition +
                                    "ms | Cloud: " + item.getPositionMs() + "ms");
                        }
                    } else {
                        dbHelper.updateSeekFromCloud(
                                table,
                                item.getContentId(),
                                item.getContentTitle(),
                                item.getPositionMs(),
                                item.getProgressPercentage()
                        );
                    }
                }

                ApplicationUtil.log(TAG, "✅ Synced " + items.size() + " items from cloud | Movies: " + moviesCount + " | Episodes: " + episodesCount + " | Last sync: " + lastSync);

                // With listeners the count is posted and nothing is kept; without them it is
                // stored for the next listener added.
                if (items.size() > 0) {
                    if (!syncCompleteListeners.isEmpty()) {
                        notifyAllListenersOnUiThread(items.size());
                        ApplicationUtil.log(TAG, "📢 Notified " + syncCompleteListeners.size() + " listener(s) about sync completion");
                    } else {
                        lastSyncCompleted = true;
                        lastSyncItemCount = items.size();
                        ApplicationUtil.log(TAG, "📢 No listeners registered, saving sync result for delayed callback");
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Errors leave the stored timestamp and flags unchanged, so the next run asks with
                // the same since-value.
                ApplicationUtil.log(TAG, "❌ Sync from cloud error: " + error);
            }
        });
    }

    /**
     * Full pull used as the fallback for an empty incremental answer: writes every non-ignored
     * item like syncFromCloud, but without the playing-content guard, and then removes local rows
     * whose IDs the server did not return.
     */
    private void syncFromCloudWithTimestamp(long timestamp) {
        String userName = spHelper.getUserName();
        if (userName == null || userName.isEmpty()) {
            return;
        }

        ApplicationUtil.log(TAG, "🔄 Full sync attempt with timestamp: " + timestamp);

        api.getProgress(timestamp, new WatchProgressAPI.ApiCallback() {
            @Override
            public void onSuccess(List<WatchProgressItem> items) {
                // An empty full answer stores device time, so the next incremental pull asks only
                // for later entries.
                if (items.isEmpty()) {
                    ApplicationUtil.log(TAG, "Full sync also returned empty - no data on server");
                    spHelper.setLastSyncTimestamp(userName, System.currentTimeMillis());
                    return;
                }

                // Server'dan gelen ID'leri topla (cleanup için)
                List<String> syncedMovieIds = new ArrayList<>();
                List<String> syncedEpisodeIds = new ArrayList<>();

                long maxServerTimestamp = 0;
                int moviesCount = 0;
                int episodesCount = 0;

                for (WatchProgressItem item : items) {
                    if (item.getLastUpdated() > maxServerTimestamp) {
                        maxServerTimestamp = item.getLastUpdated();
                    }
                    String table = normalizeContentType(item.getContentType());
                    if (table.equals("movie_seek")) {
                        moviesCount++;
                        // IDs are collected before the ignore check, so ignored items still count
                        // as present on the server and keep their local rows in the cleanup.
                        if (!syncedMovieIds.contains(item.getContentId())) {
                            syncedMovieIds.add(item.getContentId());
                        }
                    } else {
                        episodesCount++;
                        if (!syncedEpisodeIds.contains(item.getContentId())) {
                            syncedEpisodeIds.add(item.getContentId());
                        }
                    }
                    ApplicationUtil.log(TAG, "📥 Full sync item | Content ID: " + item.getContentId() +
                            " | Type: '" + item.getContentType() + "' → Table: " + table +
                            " | Title: " + item.getContentTitle());

                    // Check if this content is ignored
                    String contentTypeForIgnore = normalizeContentTypeForIgnore(item.getContentType());
                    if (dbHelper.isIgnoredWatchProgress(contentTypeForIgnore, item.getContentId())) {
                        ApplicationUtil.log(TAG, "⏭️ Skipping ignored content: " + item.getContentTitle() +
                                " (Content ID: " + item.getContentId() + ")");
                        continue;
                    }

                    dbHelper.updateSeekFromCloud(
                            table,
                            item.getContentId(),
                            item.getContentTitle(),
                            item.getPositionMs(),
                            item.getProgressPercentage()
                    );
                }

                // Full sync (timestamp=0) tamamlandıysa: server'da olmayan local kayıtları sil
                if (timestamp == 0 && (!syncedMovieIds.isEmpty() || !syncedEpisodeIds.isEmpty())) {
                    ApplicationUtil.log(TAG, "🧹 Full sync completed - cleaning up local entries not on server");
                    if (!syncedMovieIds.isEmpty()) {
                        int deletedMovies = dbHelper.deleteSeekNotInList("movie_seek", syncedMovieIds);
                        ApplicationUtil.log(TAG, "🗑️ Deleted " + deletedMovies + " local movies not on server");
                    }
                    if (!syncedEpisodeIds.isEmpty()) {
                        int deletedEpisodes = dbHelper.deleteSeekNotInList("epi_seek", syncedEpisodeIds);
                        ApplicationUtil.log(TAG, "🗑️ Deleted " + deletedEpisodes + " local episodes not on server");
                    }
                }

                // Same rule as the incremental pull: newest server time if any item carried one,
                // device time otherwise.
                if (maxServerTimestamp > 0) {
                    spHelper.setLastSyncTimestamp(userName, maxServerTimestamp);
                } else {
                    spHelper.setLastSyncTimestamp(userName, System.currentTimeMillis());
                }

                ApplicationUtil.log(TAG, "✅ Full sync completed: " + items.size() + " items | Movies: " + moviesCount + " | Episodes: " + episodesCount + " | Timestamp: " + timestamp);

                // Unlike syncFromCloud, a full pull with no listeners stores nothing for later
                // delivery.
                if (items.size() > 0) {
                    if (!syncCompleteListeners.isEmpty()) {
                        notifyAllListenersOnUiThread(items.size());
                        ApplicationUtil.log(TAG, "📢 Notified " + syncCompleteListeners.size() + " listener(s) about full sync completion");
                    }
                }
            }

            @Override
            public void onError(String error) {
                ApplicationUtil.log(TAG, "❌ Full sync error: " + error);
            }
        });
    }

    /**
     * Uploads first, then pulls; unlike the loop it pulls even while content is playing, leaving
     * only the per-item 5-second guard to protect the playing item.
     */
    public void forceSyncNow() {
        ApplicationUtil.log(TAG, "⚡ Force sync now requested");
        processPendingQueue();
        syncFromCloud();
    }

    /**
     * Clears the flags and every listener, but keeps the queue, the stored timestamp and both
     * schedules.
     */
    public void resetSyncState() {
        hasAttemptedFullSync = false;
        lastSyncCompleted = false;
        lastSyncItemCount = 0;
        syncCompleteListeners.clear();
        ApplicationUtil.log(TAG, "Sync state reset (listeners cleared)");
    }

    /**
     * WorkManager creates this through the public (Context, WorkerParameters) constructor; it
     * reaches the shared instance, building it with the application context if none exists.
     */
    public static class WatchProgressWorker extends Worker {

        public WatchProgressWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public ListenableWorker.Result doWork() {
            ApplicationUtil.log(TAG, "🔄 WorkManager sync started (background)");

            // The pull reports through its callback, so success is returned once these calls
            // return; only an exception thrown directly by them makes WorkManager retry.
            try {
                WatchProgressSync sync = WatchProgressSync.getInstance(getApplicationContext());
                sync.processPendingQueue();
                sync.syncFromCloud();

                ApplicationUtil.log(TAG, "✅ WorkManager sync completed");
                return ListenableWorker.Result.success();

            } catch (Exception e) {
                ApplicationUtil.log(TAG, "❌ WorkManager sync error", e);
                return ListenableWorker.Result.retry();
            }
        }
    }
}
