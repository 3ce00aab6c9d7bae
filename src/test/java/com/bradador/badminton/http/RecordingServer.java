/*
 * Runs a JDK HttpServer on the loopback address, on a port the system picks. Each request's path,
 * headers and raw body go into a queue, and every path is answered with the current reply and
 * code. Tests set reply and code before a call, then poll sent; both fields are volatile, so the
 * handler thread sees the latest values. await is static and is shared by other tests that wait on
 * work delivered through the Robolectric main looper.
 */
package com.bradador.badminton.http;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

/** A loopback HTTP server for the tests: records each request exactly as sent and answers with reply. */
public final class RecordingServer implements AutoCloseable {

    /** One request as the server got it. */
    public static final class Sent {
        /**
         * Holds the path only, because getPath leaves out any query string.
         */
        public final String path;
        public final Headers headers;
        public final byte[] body;

        Sent(String path, Headers headers, byte[] body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /**
     * Thread-safe and unbounded: the handler thread adds to it, and the test thread polls it with
     * a timeout.
     */
    public final LinkedBlockingQueue<Sent> sent = new LinkedBlockingQueue<>();
    public volatile String reply = "{}";
    public volatile int code = 200;
    private final HttpServer http;

    public RecordingServer() throws IOException {
        // Port 0 asks the system for a free port; baseUrl reads the chosen port back.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[4096];
                // Keeps reading until read returns no more bytes, so the whole body is kept
                // however it arrived.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            sent.add(new Sent(ex.getRequestURI().getPath(), ex.getRequestHeaders(), body.toByteArray()));
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // A length of -1 tells HttpServer there is no body, so an empty reply goes out with no
            // content.
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        http.start();
    }

    public String baseUrl() {
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        // An IPv6 loopback such as ::1 contains colons and must be put in brackets inside a URL.
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + http.getAddress().getPort();
    }

    /** Runs the main looper until the condition holds (replies are posted to it), failing after 10 s. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each sleep, so a condition that never holds fails
            // about 10 s in.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
            // Idling runs whatever was posted to the main looper, which is how callbacks and
            // broadcasts get delivered in these tests.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Guards against stopping the server twice, since NetTaskTest closes it partway through a test
     * and tearDown closes it again.
     */
    private boolean closed;

    @Override
    public synchronized void close() {
        if (!closed) http.stop(0);
        closed = true;
    }
}
