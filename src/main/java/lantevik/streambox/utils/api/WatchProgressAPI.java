/*
 * Sends watch-progress records to a remote HTTP endpoint and fetches them back, doing all network
 * work on a private thread pool. Saves come in two forms, one item as form fields or a list as one
 * JSON array, and neither reports back to the caller: failures are only logged. Fetching asks for
 * the records changed since a timestamp and delivers them, or an error message, to an ApiCallback
 * on the main thread. Every request goes through a wrapper that makes up to three attempts,
 * sleeping between them. Requests use a longer timeout when MIUIHelper reports MIUI.
 */
package lantevik.streambox.utils.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import lantevik.streambox.item.WatchProgressItem;
import lantevik.streambox.utils.ApplicationUtil;
import lantevik.streambox.utils.MIUIHelper;
import lantevik.streambox.utils.helper.SPHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance owns its own thread pool, so callers should call shutdown when they are done with
 * it.
 */
public class WatchProgressAPI {

    private static final String TAG = "WatchProgressAPI";
    /**
     * This constant is only passed to SPHelper.getWatchProgressUrl in the constructor. Every
     * request goes to the returned baseUrl, not to this constant.
     */
    private static final String BASE_URL = "https://panel.progresshost.example/public/modules/watchprogress/api.php";
    
    // Timeout settings - double for MIUI
    private static final int TIMEOUT_NORMAL = 10000;
    /**
     * The chosen value is set as both the connect timeout and the read timeout, so one attempt can
     * wait on each of them in turn.
     */
    private static final int TIMEOUT_MIUI = 20000;
    
    /**
     * Attempts are numbered 1 to 3. Attempt 1 runs at once, attempt 2 runs after
     * RETRY_DELAYS_MS[0] (5 s), and attempt 3 runs after RETRY_DELAYS_MS[1] (10 s). That adds 15 s
     * of sleep before the last try.
     */
    private static final int MAX_RETRY_ATTEMPTS = 3;
    private static final long[] RETRY_DELAYS_MS = {5000, 10000, 20000}; // 5s, 10s, 20s

    private final ExecutorService executorService;
    /**
     * Used only to post getProgress results onto the main thread.
     */
    private final Handler mainHandler;
    private final Context context;
    private final SPHelper spHelper;
    /**
     * Read once at construction and final, so this instance keeps using the same endpoint for its
     * whole life.
     */
    private final String baseUrl;

    /**
     * Only getProgress uses this callback. Exactly one of the two methods runs per call, on the
     * main thread, and onError receives texts such as "HTTP 500", "User name is empty" or "Failed
     * after 3 attempts".
     */
    public interface ApiCallback {
        void onSuccess(List<WatchProgressItem> items);
        void onError(String message);
    }

    /**
     * SPHelper is built from the context argument as passed, while the stored field holds the
     * application context.
     */
    public WatchProgressAPI(Context context) {
        this.context = context.getApplicationContext();
        this.spHelper = new SPHelper(context);
        this.baseUrl = spHelper.getWatchProgressUrl(BASE_URL);
        this.mainHandler = new Handler(Looper.getMainLooper());
        
        // Thread pool sized to the device's CPU cores
        int cores = Runtime.getRuntime().availableProcessors();
        // With 4 cores, 4 threads serve tasks and up to 50 more wait in the queue. Threads 5 to 8
        // are created only once the queue is full. When all 8 are busy and the queue is full,
        // CallerRunsPolicy runs the task on the thread that called execute. After shutdown, that
        // policy drops the task instead.
        this.executorService = new ThreadPoolExecutor(
                cores,                   // core pool size
                cores * 2,               // max pool size
                60L, TimeUnit.SECONDS,   // keep alive time
                new LinkedBlockingQueue<>(50), // work queue capacity
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.CallerRunsPolicy() // handle overflow
        );
    }

    /**
     * Evaluated for every attempt, so on MIUI each request also writes this log line.
     */
    private int getTimeout() {
        if (MIUIHelper.isMIUI()) {
            ApplicationUtil.log(TAG, "Using MIUI timeout: " + TIMEOUT_MIUI + "ms");
            return TIMEOUT_MIUI;
        }
        return TIMEOUT_NORMAL;
    }

    // Save progress (background, silent failure)
    public void saveProgress(WatchProgressItem item) {
        if (item == null) {
            Log.e(TAG, "Cannot save null item");
            return;
        }

        executorService.execute(() -> {
            boolean success = executeSaveWithRetry(item);
            if (!success) {
                ApplicationUtil.log(TAG, "Failed to save progress after retries: " + item.getContentTitle());
            }
        });
    }

    // Bulk save (batch)
    public void saveProgressBatch(List<WatchProgressItem> items) {
        if (items == null || items.isEmpty()) {
            Log.e(TAG, "Cannot save empty batch");
            return;
        }

        executorService.execute(() -> {
            boolean success = executeSaveBatchWithRetry(items);
            if (!success) {
                ApplicationUtil.log(TAG, "Failed to save batch after retries: " + items.size() + " items");
            }
        });
    }

    // Get progress from cloud (delta sync)
    public void getProgress(long lastSyncTimestamp, ApiCallback callback) {
        executorService.execute(() -> {
            Result<List<WatchProgressItem>> result = executeGetProgressWithRetry(lastSyncTimestamp);
            
            // Results are posted from the worker thread so that callback code can touch UI state.
            mainHandler.post(() -> {
                if (callback != null) {
                    if (result.success) {
                        callback.onSuccess(result.data);
                    } else {
                        callback.onError(result.error);
                    }
                }
            });
        });
    }

    // Internal implementations
    private boolean executeSaveWithRetry(WatchProgressItem item) {
        for (int attempt = 0; attempt < MAX_RETRY_ATTEMPTS; attempt++) {
            if (attempt > 0) {
                long delay = RETRY_DELAYS_MS[attempt - 1];
                ApplicationUtil.log(TAG, "Retry attempt " + (attempt + 1) + "/" + MAX_RETRY_ATTEMPTS + " after " + (delay/1000) + "s delay for: " + item.getContentTitle());
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that sleep cleared, so the pool's shutdownNow is
                    // honoured, and abandons the remaining attempts.
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            
            boolean success = executeSave(item, attempt + 1);
            if (success) return true;
        }
        return false;
    }

    /**
     * Returns true only when the server answers HTTP 200 with a JSON body whose "success" is true.
     * Every other outcome, including exceptions, returns false so the retry wrapper can decide.
     */
    private boolean executeSave(WatchProgressItem item, int attempt) {
        HttpURLConnection conn = null;
        try {
            int timeout = getTimeout();
            // requestUrl feeds only the log line. The connection opens baseUrl and sends every
            // field, including action, in the POST body.
            String requestUrl = baseUrl + "?action=save&user_name=" + urlEncode(item.getUserId());
            ApplicationUtil.log(TAG, "Save attempt " + attempt + ": " + item.getContentTitle() + " | URL: " + requestUrl);
            
            URL url = new URL(baseUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setDoOutput(true);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            // String fields go through urlEncode, so a null becomes an empty value. The numeric
            // fields are appended as decimal text without encoding.
            String postData = "action=save&user_name=" + urlEncode(item.getUserId()) +
                    "&content_id=" + urlEncode(item.getContentId()) +
                    "&content_type=" + urlEncode(item.getContentType()) +
                    "&content_title=" + urlEncode(item.getContentTitle()) +
                    "&position_ms=" + item.getPositionMs() +
                    "&duration_ms=" + item.getDurationMs() +
                    "&progress_percentage=" + item.getProgressPercentage() +
                    "&device_id=" + urlEncode(item.getDeviceId());

            // The body must be written and closed before getResponseCode. That call completes the
            // request and blocks until the status line arrives or the read timeout expires.
            OutputStream os = conn.getOutputStream();
            os.write(postData.getBytes(StandardCharsets.UTF_8));
            os.close();

            int responseCode = conn.getResponseCode();
            StringBuilder response = new StringBuilder();
            
            if (responseCode == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();

                // A body that is not a JSON object throws JSONException here. The generic catch
                // below turns that into false, so the wrapper retries it.
                JSONObject json = new JSONObject(response.toString());
                boolean success = json.optBoolean("success", false);

                if (!success) {
                    String error = json.optString("error", "Unknown error");
                    ApplicationUtil.log(TAG, "❌ Save failed: " + error + " | Response: " + response.toString());
                    return false;
                }

                ApplicationUtil.log(TAG, "✅ Progress saved: " + item.getContentTitle());
                return true;
            } else {
                // Read error stream
                try {
                    // getErrorStream can return null. The resulting exception is swallowed on
                    // purpose, so the log then shows an empty response instead of aborting the
                    // attempt.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                } catch (Exception e) {}
                
                ApplicationUtil.log(TAG, "❌ Save HTTP error: " + responseCode + " | Response: " + response.toString());
                return false;
            }

        } catch (SocketTimeoutException e) {
            ApplicationUtil.log(TAG, "⏱️ Save timeout (attempt " + attempt + "): " + e.getMessage());
            return false;
        } catch (SSLException e) {
            ApplicationUtil.log(TAG, "🔒 TLS/SSL error (attempt " + attempt + "): " + e.getMessage());
            return false;
        } catch (Exception e) {
            ApplicationUtil.log(TAG, "❌ Save error (attempt " + attempt + "): " + e.getMessage(), e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Uses the same attempt count and delay schedule as the single-item save. Each retry re-sends
     * the whole list, including items the server may already have stored.
     */
    private boolean executeSaveBatchWithRetry(List<WatchProgressItem> items) {
        for (int attempt = 0; attempt < MAX_RETRY_ATTEMPTS; attempt++) {
            if (attempt > 0) {
                long delay = RETRY_DELAYS_MS[attempt - 1];
                ApplicationUtil.log(TAG, "Retry batch attempt " + (attempt + 1) + "/" + MAX_RETRY_ATTEMPTS + " after " + (delay/1000) + "s delay for " + items.size() + " items");
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            
            boolean success = executeSaveBatch(items, attempt + 1);
            if (success) return true;
        }
        return false;
    }

    /**
     * The list is packed into one JSON array and sent as a single form field named "items" next to
     * action=save_batch.
     */
    private boolean executeSaveBatch(List<WatchProgressItem> items, int attempt) {
        HttpURLConnection conn = null;
        try {
            int timeout = getTimeout();
            ApplicationUtil.log(TAG, "Batch save attempt " + attempt + ": " + items.size() + " items | URL: " + baseUrl);

            JSONArray jsonArray = new JSONArray();
            // With org.json, putting a null value removes the key. A null string field is
            // therefore left out of that object, not sent as empty.
            for (WatchProgressItem item : items) {
                JSONObject obj = new JSONObject();
                obj.put("user_name", item.getUserId());
                obj.put("content_id", item.getContentId());
                obj.put("content_type", item.getContentType());
                obj.put("content_title", item.getContentTitle());
                obj.put("position_ms", item.getPositionMs());
                obj.put("duration_ms", item.getDurationMs());
                obj.put("progress_percentage", item.getProgressPercentage());
                obj.put("device_id", item.getDeviceId());
                jsonArray.put(obj);
            }

            URL url = new URL(baseUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setDoOutput(true);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            // The JSON text is percent-encoded as a form value, so characters such as braces and
            // quotes travel escaped. The server receives the original JSON after form decoding.
            String postData = "action=save_batch&items=" + urlEncode(jsonArray.toString());

            OutputStream os = conn.getOutputStream();
            os.write(postData.getBytes(StandardCharsets.UTF_8));
            os.close();

            int responseCode = conn.getResponseCode();
            StringBuilder response = new StringBuilder();
            
            if (responseCode == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();

                JSONObject json = new JSONObject(response.toString());
                // Success is judged by saved_count alone. For example, saved_count=2 for 5 items
                // counts as success and is not retried, while a missing or zero saved_count fails
                // the attempt and resends all 5.
                int savedCount = json.optInt("saved_count", 0);
                boolean success = savedCount > 0;

                if (!success) {
                    ApplicationUtil.log(TAG, "❌ Batch save failed: saved_count=" + savedCount + " | Response: " + response.toString());
                    return false;
                }

                ApplicationUtil.log(TAG, "✅ Batch saved: " + savedCount + "/" + items.size() + " items | Response: " + response.toString());
                return true;
            } else {
                // Read error stream for debugging
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                } catch (Exception e) {}
                
                ApplicationUtil.log(TAG, "❌ Batch save HTTP error: " + responseCode + " | Response: " + response.toString());
                return false;
            }

        } catch (SocketTimeoutException e) {
            ApplicationUtil.log(TAG, "⏱️ Batch save timeout (attempt " + attempt + "): " + e.getMessage());
            return false;
        } catch (SSLException e) {
            ApplicationUtil.log(TAG, "🔒 TLS/SSL error (attempt " + attempt + "): " + e.getMessage());
            return false;
        } catch (Exception e) {
            ApplicationUtil.log(TAG, "❌ Batch save error (attempt " + attempt + "): " + e.getMessage(), e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Returns the first successful Result unchanged. On interruption or after three failures it
     * returns an empty list with an error text, so result.data is never null for the callback.
     */
    private Result<List<WatchProgressItem>> executeGetProgressWithRetry(long lastSyncTimestamp) {
        for (int attempt = 0; attempt < MAX_RETRY_ATTEMPTS; attempt++) {
            if (attempt > 0) {
                long delay = RETRY_DELAYS_MS[attempt - 1];
                ApplicationUtil.log(TAG, "Retry get attempt " + (attempt + 1) + "/" + MAX_RETRY_ATTEMPTS + " after " + (delay/1000) + "s delay");
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return new Result<>(false, new ArrayList<>(), "Interrupted");
                }
            }
            
            Result<List<WatchProgressItem>> result = executeGetProgress(lastSyncTimestamp, attempt + 1);
            if (result.success) return result;
        }
        return new Result<>(false, new ArrayList<>(), "Failed after " + MAX_RETRY_ATTEMPTS + " attempts");
    }

    /**
     * The user name is read from SPHelper on each attempt, not taken from any item. A missing name
     * fails without network access, but the wrapper still retries it with its delays.
     */
    private Result<List<WatchProgressItem>> executeGetProgress(long lastSyncTimestamp, int attempt) {
        HttpURLConnection conn = null;
        List<WatchProgressItem> items = new ArrayList<>();
        
        try {
            int timeout = getTimeout();
            String userName = spHelper.getUserName();
            
            if (userName == null || userName.isEmpty()) {
                return new Result<>(false, items, "User name is empty");
            }
            
            // The server expects seconds, so milliseconds are divided with integer truncation. For
            // example, 90500 becomes 90 and 999 becomes 0.
            String urlString = baseUrl + "?action=get&user_name=" + urlEncode(userName) +
                    "&last_sync=" + (lastSyncTimestamp / 1000); // Convert to seconds
            
            ApplicationUtil.log(TAG, "Get progress attempt " + attempt + " | URL: " + urlString + " | last_sync: " + lastSyncTimestamp);

            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            // A plain GET with no body: the action, the user and the sync point all travel in the
            // query string.
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            int responseCode = conn.getResponseCode();
            StringBuilder response = new StringBuilder();
            
            if (responseCode == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();

                JSONObject json = new JSONObject(response.toString());
                boolean success = json.optBoolean("success", false);

                // If the response has success true but no "items" array, the call still succeeds
                // with an empty list.
                if (success) {
                    JSONArray itemsArray = json.optJSONArray("items");
                    if (itemsArray != null) {
                        for (int i = 0; i < itemsArray.length(); i++) {
                            JSONObject obj = itemsArray.getJSONObject(i);
                            WatchProgressItem item = new WatchProgressItem();
                            // The user id is filled in from the local user name, because no user
                            // field is read from the response objects.
                            item.setUserId(userName);
                            item.setContentId(obj.optString("content_id", ""));
                            item.setContentType(obj.optString("content_type", ""));
                            item.setContentTitle(obj.optString("content_title", ""));
                            item.setPositionMs(obj.optLong("position_ms", 0));
                            item.setDurationMs(obj.optLong("duration_ms", 0));
                            item.setProgressPercentage(obj.optInt("progress_percentage", 0));
                            // last_updated arrives in seconds and is stored in milliseconds. For
                            // example, 90 becomes 90000, and a missing value stays 0.
                            item.setLastUpdated(obj.optLong("last_updated", 0) * 1000); // Convert to milliseconds
                            item.setDeviceId(obj.optString("device_id", ""));
                            items.add(item);
                        }
                    }
                    
                    ApplicationUtil.log(TAG, "✅ Retrieved " + items.size() + " items from cloud | Response: " + response.toString());
                    return new Result<>(true, items, null);
                } else {
                    String error = json.optString("error", "Unknown error");
                    ApplicationUtil.log(TAG, "❌ Get failed: " + error + " | Response: " + response.toString());
                    // The partly filled list is returned with the failure, but the wrapper
                    // discards it when it retries.
                    return new Result<>(false, items, error);
                }
            } else {
                // Read error stream
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                } catch (Exception e) {}
                
                ApplicationUtil.log(TAG, "❌ Get HTTP error: " + responseCode + " | Response: " + response.toString());
                // Only the status code is passed on as the error text. The body read from the
                // error stream goes only to the log.
                return new Result<>(false, items, "HTTP " + responseCode);
            }

        } catch (SocketTimeoutException e) {
            ApplicationUtil.log(TAG, "⏱️ Get timeout (attempt " + attempt + "): " + e.getMessage());
            return new Result<>(false, items, "Timeout: " + e.getMessage());
        } catch (SSLException e) {
            ApplicationUtil.log(TAG, "🔒 TLS/SSL error (attempt " + attempt + "): " + e.getMessage());
            return new Result<>(false, items, "TLS error: " + e.getMessage());
        } catch (Exception e) {
            ApplicationUtil.log(TAG, "❌ Get error (attempt " + attempt + "): " + e.getMessage(), e);
            return new Result<>(false, items, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * A null value becomes an empty string. URLEncoder uses form encoding, so "a b&c" becomes
     * "a+b%26c". The catch returns the raw text, which only applies if the UTF-8 lookup fails.
     */
    private String urlEncode(String value) {
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Waits up to 5 s for running and queued tasks, then interrupts them. A task sleeping between
     * attempts then hits InterruptedException and gives up. Tasks submitted after this call are
     * discarded by CallerRunsPolicy.
     */
    public void shutdown() {
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
            try {
                if (!executorService.awaitTermination(5, TimeUnit.SECONDS)) {
                    executorService.shutdownNow();
                }
            } catch (InterruptedException e) {
                executorService.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
    }

    // Inner class for results
    private static class Result<T> {
        /**
         * True only for a result built from an HTTP 200 response whose JSON "success" is true.
         */
        boolean success;
        /**
         * Never null in this class: failures carry an empty or partly filled list.
         */
        T data;
        /**
         * Null on success. On failure it holds the server's error text, a status text, an
         * exception message or a fixed message.
         */
        String error;

        Result(boolean success, T data, String error) {
            this.success = success;
            this.data = data;
            this.error = error;
        }
    }
}
