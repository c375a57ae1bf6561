/*
 * Stand-in for the upload server, which can't be had here: a small HTTP server on 127.0.0.1 with
 * ApiService's two endpoints, doing the real work (it keeps each part and joins a file once all
 * its parts are in). See README, "Stand-ins".
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadServer {

    /**
     * One file of one sn: its parts by index, the fields of its last part, and the joined bytes
     * once every part has arrived.
     */
    public static class StoredFile {
        public final String sn;
        public final String name;
        public final Map<Integer, byte[]> parts = new TreeMap<>();
        public final Map<String, String> fields = new HashMap<>();
        public int partsTotal;
        public int uploads;
        public byte[] joined;

        StoredFile(String sn, String name) {
            this.sn = sn;
            this.name = name;
        }
    }

    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    /**
     * Each exchange is served on a thread of its own, so a request whose body broke off holds no
     * other.
     */
    private final ExecutorService exchanges = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "upload-server");
        t.setDaemon(true);
        return t;
    });
    private HttpServer server;
    private int port;

    /**
     * Starts on a free port the first time, and on the same port after a stop.
     */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/icase/voice/chunkUp/isExist", this::isExist);
        server.createContext("/icase/voice/chunkUp/uploadRealtime", this::uploadRealtime);
        server.setExecutor(exchanges);
        server.start();
        port = server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * The base URL that RetrofitManager takes.
     */
    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /**
     * A file the server holds already, as if uploaded earlier in one part.
     */
    public void hold(String sn, String name, byte[] bytes) {
        StoredFile f = files.computeIfAbsent(sn + "/" + name, k -> new StoredFile(sn, name));
        synchronized (f) {
            f.parts.put(1, bytes);
            f.partsTotal = 1;
            f.joined = bytes;
        }
    }

    public StoredFile file(String sn, String name) {
        return files.get(sn + "/" + name);
    }

    /**
     * Each file the server holds, with its sn, size and part count, one a line.
     */
    public String show() {
        StringBuilder out = new StringBuilder();
        for (StoredFile f : new TreeMap<>(files).values()) {
            out.append(out.length() == 0 ? "" : "\n").append("server ").append(f.sn).append(' ').append(f.name)
                    .append(" size ").append(f.joined == null ? "incomplete" : String.valueOf(f.joined.length))
                    .append(" parts ").append(f.parts.size()).append('/').append(f.partsTotal);
        }
        return out.length() == 0 ? "server holds no file" : out.toString();
    }

    private void isExist(HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) {
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        StoredFile f = file(form.get("sn"), form.get("fileName"));
        answer(exchange, 200, f != null && f.joined != null ? "1" : "0");
    }

    private void uploadRealtime(HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) {
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            answer(exchange, 400, "not multipart");
            return;
        }
        Map<String, String> fields = new HashMap<>();
        byte[] part = multipart(readAll(exchange.getRequestBody()), type.substring(at + 9), fields);
        String sn = fields.get("sn");
        String name = fields.get("originalFileName");
        if (part == null || sn == null || name == null || fields.get("index") == null || fields.get("chunkTotal") == null) {
            answer(exchange, 400, "missing field");
            return;
        }
        StoredFile f = files.computeIfAbsent(sn + "/" + name, k -> new StoredFile(sn, name));
        synchronized (f) {
            f.uploads++;
            f.partsTotal = Integer.parseInt(fields.get("chunkTotal"));
            f.parts.put(Integer.parseInt(fields.get("index")), part);
            f.fields.putAll(fields);
            if (f.parts.size() == f.partsTotal && f.parts.keySet().stream().allMatch(i -> i >= 1 && i <= f.partsTotal)) {
                ByteArrayOutputStream joined = new ByteArrayOutputStream();
                for (byte[] p : f.parts.values()) {
                    joined.write(p, 0, p.length);
                }
                f.joined = joined.toByteArray();
            }
        }
        answer(exchange, 200, "ok");
    }

    /**
     * Only requests that carry an access_token parameter are served.
     */
    private boolean authorized(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null && Arrays.stream(query.split("&")).anyMatch(p -> p.startsWith("access_token=") && p.length() > 13)) {
            return true;
        }
        readAll(exchange.getRequestBody());
        answer(exchange, 401, "no access_token");
        return false;
    }

    /**
     * Answers in CommonResp's shape.
     */
    private static void answer(HttpExchange exchange, int status, String data) throws IOException {
        String json = "{\"status\":" + status + ",\"message\":\"" + (status == 200 ? "success" : "refused")
                + "\",\"data\":\"" + data + "\"}";
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Reads a multipart/form-data body: text parts go into fields, and the file part's bytes are
     * returned.
     */
    private static byte[] multipart(byte[] body, String boundary, Map<String, String> fields) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int from = indexOf(body, delimiter, 0);
        while (from >= 0) {
            int start = from + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (attribute(headers, "filename") != null) {
                file = content;
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            from = next;
        }
        return file;
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 4;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
