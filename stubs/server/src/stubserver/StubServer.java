/*
 * Stand-in for the club's server, which can't be had here. A small HTTP server on the JDK's
 * com.sun.net.httpserver that keeps its data in memory, seeded from data.json beside it, and
 * answers each call of the app's WebServices interface (path = method name, simple arguments as
 * query parameters, a model as the JSON body) in the app's Response envelope. Each area's calls
 * are served by a *Handlers class that computes the reply from the request and the data.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a handler to answer with valid=false and this message. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    /** One request: its query parameters, its JSON body (or null) and the server's data. */
    public static class Call {
        public final String name;
        public final Map<String, String> query = new HashMap<>();
        public JsonNode body;
        public final StubServer server;
        /** The responseMessage of a successful reply; "Success" unless a handler sets it. */
        public String message = "Success";
        /** The responseCode of a successful reply: "20" done, "10" done with warnings to confirm. */
        public String code = "20";

        Call(String name, StubServer server) {
            this.name = name;
            this.server = server;
        }

        public String q(String key) {
            return query.get(key);
        }

        public int qi(String key) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
        }

        /** A field of the body as text, or "" when absent. */
        public String b(String field) {
            return body == null || body.path(field).isNull() ? "" : body.path(field).asText("");
        }

        public int bi(String field) {
            return body == null ? 0 : body.path(field).asInt(0);
        }
    }

    public static final ObjectMapper JSON = new ObjectMapper();
    public static File IMAGES = new File("stubs/server/images");
    public final ObjectNode data;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** Pictures members uploaded, by their path under /images/ (served before the files). */
    public final Map<String, byte[]> pictures = new java.util.concurrent.ConcurrentHashMap<>();
    /** The names of the calls received, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private HttpServer http;
    /** The chat socket stand-in, started beside the HTTP server (on the next port when one is given). */
    public ChatSocketServer chat;
    /** The S3 stand-in for the chat's files (on the port after the chat socket's when one is given). */
    public S3StandIn s3;

    public StubServer(InputStream seed) throws IOException {
        data = (ObjectNode) JSON.readTree(seed);
        ActivitiesHandlers.register(this);
        ClubHandlers.register(this);
        MemberHandlers.register(this);
        ProfileHandlers.register(this);
        TeeTimeHandlers.register(this);
        DiningHandlers.register(this);
        EventHandlers.register(this);
        SpaHandlers.register(this);
        HomeHandlers.register(this);
        //@handlers
    }

    public void on(String name, Handler handler) {
        handlers.put(name, handler);
    }

    /** Starts on the loopback address; port 0 takes a free port. Returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::serve);
        http.createContext("/images/", this::image);
        http.start();
        chat = new ChatSocketServer(this, port == 0 ? 0 : port + 1);
        s3 = new S3StandIn(port == 0 ? 0 : port + 2);
        try {
            chat.begin();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        s3.stop();
        try {
            chat.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The services root the app is pointed at, e.g. http://127.0.0.1:8080/api/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        Call call = new Call(name, this);
        calls.add(name);
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    call.query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        InputStream body = exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = body.read(buffer)) > 0; ) {
            in.write(buffer, 0, n);
        }
        if (in.size() > 0) {
            call.body = JSON.readTree(in.toByteArray());
        }
        ObjectNode envelope = JSON.createObjectNode();
        int status = 200;
        Handler handler = handlers.get(name);
        if (handler == null) {
            status = 404;
            envelope.put("valid", false).put("responseMessage", "No such call: " + name);
        } else {
            try {
                Object payload;
                synchronized (data) {
                    payload = handler.handle(call);
                }
                envelope.put("valid", true).put("responseCode", call.code).put("responseMessage", call.message);
                envelope.set("response", JSON.valueToTree(payload));
            } catch (Refused refused) {
                envelope.put("valid", false).put("responseCode", "40").put("responseMessage", refused.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                envelope.put("valid", false).put("responseMessage", String.valueOf(e));
            }
        }
        byte[] out = JSON.writeValueAsBytes(envelope);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Pictures named in the data (logos, banners) are placeholder PNGs in stubs/server/images. */
    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/images/".length());
        File file = new File(IMAGES, path);
        byte[] out = pictures.containsKey(path) ? pictures.get(path) : file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(out.length > 0 ? 200 : 404, out.length > 0 ? out.length : -1);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    // Helpers for the handlers

    public ArrayNode list(String key) {
        return data.withArray(key);
    }

    /** The first element of the list whose field equals the value (compared as text), or null. */
    public ObjectNode find(String key, String field, Object value) {
        for (JsonNode node : list(key)) {
            if (node.path(field).asText().equals(String.valueOf(value))) {
                return (ObjectNode) node;
            }
        }
        return null;
    }

    /** All elements of the list whose field equals the value (compared as text). */
    public ArrayNode filter(String key, String field, Object value) {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode node : list(key)) {
            if (node.path(field).asText().equals(String.valueOf(value))) {
                out.add(node);
            }
        }
        return out;
    }

    public boolean remove(String key, String field, Object value) {
        for (Iterator<JsonNode> it = list(key).elements(); it.hasNext(); ) {
            if (it.next().path(field).asText().equals(String.valueOf(value))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** One more than the largest value of the field in the list. */
    public int nextId(String key, String field) {
        int max = 0;
        for (JsonNode node : list(key)) {
            max = Math.max(max, node.path(field).asInt());
        }
        return max + 1;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : "stubs/server/data.json";
        StubServer server = new StubServer(new FileInputStream(seed));
        server.start(port);
        System.out.println("Stand-in club server at " + server.url() + ", chat socket at " + server.chat.url() + ", S3 at " + server.s3.url());
    }
}
