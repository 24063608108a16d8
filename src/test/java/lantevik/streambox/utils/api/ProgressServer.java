package lantevik.streambox.utils.api;

import android.content.Context;

import org.junit.rules.ExternalResource;

import lantevik.streambox.item.WatchProgressItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Runs the progress stand-in (stubs/watchprogress_server.py) on loopback for one test. */
public class ProgressServer extends ExternalResource {

    private Process process;
    public String url;

    @Override
    protected void before() throws IOException {
        process = new ProcessBuilder("python3", "stubs/watchprogress_server.py", "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The script's first output line is read as the port, so readLine blocks until the server
        // is ready. The trailing slash lets queries be appended directly.
        url = "http://127.0.0.1:" + new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() + "/";
    }

    @Override
    protected void after() {
        // The process is ended after each test so that no server outlives it.
        process.destroy();
    }

    /** Points the app at the stand-in and signs in user id "7", name "ali". */
    public void signIn(Context context) {
        context.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE).edit()
                .putString("watch_progress_url", url).putString("user_id", "7").putString("user_name", "ali").commit();
    }

    /** Progress of user "ali" on device "tv-1", 100 s long. */
    public static WatchProgressItem item(String id, String type, long positionMs, int percent) {
        WatchProgressItem item = new WatchProgressItem();
        item.setUserId("ali");
        item.setContentId(id);
        item.setContentType(type);
        item.setContentTitle("Tom & Jerry " + id);
        item.setPositionMs(positionMs);
        // The duration is 100000 ms, so a position of 60000 ms is 60 %.
        item.setDurationMs(100000);
        item.setProgressPercentage(percent);
        item.setDeviceId("tv-1");
        return item;
    }

    /** GET with the query when form is null, else POST of the form; returns the body. */
    public String call(String query, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url + query).openConnection();
        // The timeouts keep a hung server from stalling the test.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        if (form != null) {
            conn.setDoOutput(true);
            try (OutputStream os = conn.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
            // Only the first line of the body is returned.
            return reader.readLine();
        }
    }
}
