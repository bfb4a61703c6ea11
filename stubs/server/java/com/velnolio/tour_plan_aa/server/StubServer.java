/*
 * Stand-in for the app's web service (tourplan_ws), which can't be had here: a small HTTP server
 * with in-memory data seeded from stubs/server/seed.json. Each endpoint does its work on that data:
 * sign-in checks the seeded user and password, posts are stored and later reads return them.
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.velnolio.tour_plan_aa.server.StubServer [-Dtourplan.port=8088]
 */
package com.velnolio.tour_plan_aa.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

    public static final String BASE = "/tourplan_ws/";
    private static final Gson GSON = new Gson();

    /** A request: its path below BASE, query parameters and JSON body (JsonNull when none). */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final JsonElement body;

        Request(String method, String path, Map<String, String> query, JsonElement body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String param(String name) {
            return query.getOrDefault(name, "");
        }
    }

    /** A reply: HTTP status and JSON body. */
    public static final class Reply {
        final int status;
        final String json;

        Reply(int status, Object body) {
            this.status = status;
            this.json = body == null ? "" : body instanceof JsonElement ? body.toString() : GSON.toJson(body);
        }
    }

    public interface Route {
        Reply handle(Request request);
    }

    private final Map<String, JsonArray> data = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer server;

    private final Path seedFile;

    public StubServer(Path seedFile) throws IOException {
        this.seedFile = seedFile;
        reset();
        Routes.register(this);
    }

    /** Drops every change and loads the seed again. */
    public synchronized void reset() throws IOException {
        data.clear();
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                // A table is an array; an object groups the tables of one area, whose rows join
                // those of a table of the same name.
                if (entry.getValue().isJsonArray()) {
                    table(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                } else {
                    for (Map.Entry<String, JsonElement> table : entry.getValue().getAsJsonObject().entrySet()) {
                        table(table.getKey()).addAll(table.getValue().getAsJsonArray());
                    }
                }
            }
        }
    }

    /** The rows of one table; an unknown table starts empty. */
    public JsonArray table(String name) {
        return data.computeIfAbsent(name, n -> new JsonArray());
    }

    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonObject object = row.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    public static Reply ok(Object body) {
        return new Reply(200, body);
    }

    public static Reply status(int status, Object body) {
        return new Reply(status, body);
    }

    public synchronized StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for Config.URL (system property tourplan.server). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = path.startsWith(BASE)
                    ? routes.get(exchange.getRequestMethod() + " " + path.substring(BASE.length())) : null;
            if (route == null) {
                reply = status(404, null);
            } else {
                String text;
                try (InputStream in = exchange.getRequestBody()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                JsonElement body = com.google.gson.JsonNull.INSTANCE;
                try {
                    if (!text.isBlank()) {
                        body = JsonParser.parseString(text);
                    }
                } catch (com.google.gson.JsonParseException e) {
                    // A multipart upload: its parts are files, and its JSON comes in the query.
                }
                synchronized (this) {
                    reply = route.handle(new Request(exchange.getRequestMethod(), path.substring(BASE.length()),
                            query(exchange.getRequestURI().getRawQuery()), body));
                }
            }
        } catch (RuntimeException e) {
            reply = status(400, null);
        }
        byte[] bytes = reply.json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    public static Path defaultSeed() {
        return Paths.get(System.getProperty("tourplan.seed", "stubs/server/seed.json"));
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("tourplan.port", 8088);
        StubServer stub = new StubServer(defaultSeed()).start(port);
        System.out.println("Stand-in server at " + stub.url() + " (set -Dtourplan.server=" + stub.url() + ")");
    }
}
