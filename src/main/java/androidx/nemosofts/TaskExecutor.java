package androidx.nemosofts;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs {@link #onPreExecute()} on the caller, {@link #doInBackground(Object)} on a background
 * thread and then {@link #onPostExecute(Object)} on the main thread.
 */
public abstract class TaskExecutor<Params, Progress, Result> {

    /**
     * One cached pool is shared by every task. Idle threads are reused, and a new thread starts
     * whenever all threads are busy.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void onPreExecute() {
        // Nothing by default.
    }

    public abstract Result doInBackground(Params params);

    public void onPostExecute(Result result) {
        // Nothing by default.
    }

    public void execute() {
        execute(null);
    }

    public void execute(Params params) {
        // Runs on the calling thread, before the work is queued.
        onPreExecute();
        EXECUTOR.execute(() -> {
            Result result = doInBackground(params);
            // Posted to the main looper whatever thread called execute. If doInBackground throws,
            // this post is never made.
            handler.post(() -> onPostExecute(result));
        });
    }
}
