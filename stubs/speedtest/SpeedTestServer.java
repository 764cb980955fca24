// Stands in for the phone's real speed-test server, which can't be had here: a JDK HttpServer on
// 127.0.0.1 at the port of the app's speed_test_url setting. /download sends SIZE bytes; any other
// path reads at most SIZE bytes of the request body and answers 200 (the delay probe asks the base URL).
package speedtest;

import cm.logic.tool.CMApplication;
import com.red.flame.wifi.daziban.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SpeedTestServer {
    /** Bytes sent or read at most per request (as SpeedHelper's MAX_BYTES). */
    private static final long SIZE = 1L << 26;
    private static HttpServer server;

    /** Starts the server (once) at the port of speed_test_url; needs the running application. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        int port = URI.create(CMApplication.getApplication().getString(R.string.speed_test_url)).getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", SpeedTestServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "speed-test-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
        server = null;
    }

    private static void handle(HttpExchange ex) {
        byte[] buf = new byte[1 << 16];
        try {
            if (ex.getRequestURI().getPath().endsWith("/download")) {
                ex.sendResponseHeaders(200, SIZE);
                OutputStream out = ex.getResponseBody();
                for (long n = 0; n < SIZE; n += buf.length) out.write(buf);
            } else {
                InputStream in = ex.getRequestBody();
                long n = 0;
                for (int r; n < SIZE && (r = in.read(buf)) >= 0; ) n += r;
                ex.sendResponseHeaders(200, -1);
            }
        } catch (IOException e) {
            // The client ended the transfer.
        } finally {
            ex.close();
        }
    }
}
