/*
 * The constructor encodes one 40 by 60 red PNG once, then starts a loopback HttpServer that sends
 * those same bytes for each .png path. Every request's path is counted, found or not, so tests can
 * check how often an image was fetched; close() stops the server.
 */
package lantevik.streambox;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Test helper: serves a small PNG on loopback for each path ending in .png (404 otherwise) and counts requests. */
public final class ImageServer implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    public ImageServer() throws IOException {
        Bitmap source = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port; url() reads the one chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Counted before the .png check, so 404 requests count too; the concurrent map and
            // AtomicInteger keep counts right if handlers run on several threads.
            hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            boolean found = path.endsWith(".png");
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // A length of -1 sends no body, which the 404 case needs; Content-Type is set even
            // then.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(body);
            }
        });
        server.start();
    }

    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    /**
     * Takes the name without its leading slash, as url() does; a path never requested gives 0.
     */
    public int hitsOf(String name) {
        AtomicInteger count = hits.get("/" + name);
        return count == null ? 0 : count.get();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
