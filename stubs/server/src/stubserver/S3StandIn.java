/*
 * Stand-in for Amazon S3 (not available here), for the chat's files: an HTTP server on the
 * loopback address that keeps what is PUT to /bucket/key in memory and returns it on GET, with
 * the MD5 of the bytes as the ETag (the AWS client checks it); an unknown key is 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds each PUT body in memory under the request path minus its leading slash. Unlike Amazon S3,
 * it checks no signature or bucket, and every method other than PUT, DELETE included, reads the
 * object instead of changing it.
 */
public class S3StandIn {

    /** The stored objects by "bucket/key". */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final HttpServer http;

    public S3StandIn(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(1);
        byte[] out = new byte[0];
        int status = 200;
        if ("PUT".equals(exchange.getRequestMethod())) {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream body = exchange.getRequestBody();
            byte[] buffer = new byte[8192];
            for (int n; (n = body.read(buffer)) > 0; ) {
                in.write(buffer, 0, n);
            }
            objects.put(key, in.toByteArray());
            exchange.getResponseHeaders().set("ETag", "\"" + md5(in.toByteArray()) + "\"");
        } else if (objects.containsKey(key)) {
            // A Range header is ignored, so the whole object comes back with 200 where S3 answers
            // 206.
            out = objects.get(key);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(out) + "\"");
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            status = 404;
            out = ("<Error><Code>NoSuchKey</Code><Message>No such key: " + key + "</Message></Error>").getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head || out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (!head) {
                os.write(out);
            }
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
