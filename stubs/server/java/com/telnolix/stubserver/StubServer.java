// Stand-in for the app's backend (the maker's server cannot be had): a small HTTP server on this
// machine answering every path the app calls, with the envelope {"code","msg","result"} and real
// state kept in memory (see Backend). Run on its own with
//   mvn -B -q compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.telnolix.stubserver.StubServer -Dexec.args=8080
// and point the app at it with the system property app.host=http://127.0.0.1:8080.
package com.telnolix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Backend backend = new Backend();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        backend.baseUrl = baseUrl();
    }

    /** Starts a server on the port (0: any free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub-server] listening on " + server.baseUrl()
                + " (run the app with -Dapp.host=" + server.baseUrl() + ")");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** One request: its path, the parameters from the query, a form or a JSON body, and uploaded files. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<Upload>> files = new LinkedHashMap<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            Req req = new Req(exchange.getRequestMethod(), "/" + rawPath.replaceAll("^/+", "").replaceAll("/+", "/"));
            parseForm(exchange.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, req);
            } else if (type != null && type.contains("application/json") && body.length > 0) {
                parseJson(body, req.params);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
            Backend.Reply reply = backend.handle(req);
            if (System.getProperty("stub.log") != null) {
                System.out.println("[stub-server] " + req.method + " " + req.path + " " + req.params + " -> " + reply.code);
            }
            byte[] out = reply.raw != null ? reply.raw : GSON.toJson(reply.envelope()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] out = GSON.toJson(Backend.Reply.fail("500", e.toString()).envelope()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            exchange.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static void parseJson(byte[] body, Map<String, String> into) {
        JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            for (String key : object.keySet()) {
                JsonElement value = object.get(key);
                into.put(key, value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
    }

    static void parseMultipart(byte[] body, String contentType, Req req) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = boundary.getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> starts = new ArrayList<>();
        for (int i = indexOf(body, delimiter, 0); i >= 0; i = indexOf(body, delimiter, i + delimiter.length)) {
            starts.add(i);
        }
        for (int k = 0; k + 1 < starts.size(); k++) {
            int partStart = starts.get(k) + delimiter.length + 2;
            int partEnd = starts.get(k + 1) - 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > partEnd) continue;
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, partEnd));
            if (headers.contains("filename=\"")) {
                String fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                req.files.computeIfAbsent(name, n -> new ArrayList<>()).add(new Upload(fileName, content));
            } else {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
