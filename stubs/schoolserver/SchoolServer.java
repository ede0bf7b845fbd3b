// Stand-in of the school's REST server (/v3/rest/...) for local runs and tests; it is NOT the real server.
package schoolserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import static java.nio.charset.StandardCharsets.UTF_8;

public class SchoolServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String BASE = "/v3/rest/";
    private static final List<String> SETTING_KEYS = List.of("siswa_notif_bayar", "siswa_notif_telat", "siswa_notif_alpa");

    public final Map<String, JsonObject> schools = new LinkedHashMap<>();
    public final Map<String, JsonObject> students = new LinkedHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    private final AtomicInteger photoCounter = new AtomicInteger();
    private HttpServer server;
    private ExecutorService executor;
    private int port;

    /** Thrown while handling a request to answer with {"message": ...} and the given status. */
    private static class HttpError extends RuntimeException {
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    public SchoolServer() { this(new File("stubs/school-data.json")); }

    public SchoolServer(File dataFile) {
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), UTF_8)) {
            JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
            root.getAsJsonObject("schools").entrySet().forEach(e -> schools.put(e.getKey(), e.getValue().getAsJsonObject()));
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("students").entrySet()) {
                JsonObject s = e.getValue().getAsJsonObject();
                s.addProperty("siswa_id", e.getKey());
                students.put(e.getKey(), s);
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) { throw new UncheckedIOException(e); }
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "school-server"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this.port = server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public String depUrl(String depKode) { return "http://127.0.0.1:" + port + "/" + depKode.toLowerCase(Locale.ROOT); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            int i = path.indexOf(BASE);
            String route = i < 0 ? path : path.substring(i + BASE.length());
            requests.add(method + " " + route);
            try {
                if (i < 0) throw new HttpError(404, "Rute tidak ditemukan");
                Object result;
                synchronized (this) { result = route(method, route.split("/"), ex); }
                if (result instanceof byte[] bytes) send(ex, 200, "image/png", bytes);
                else send(ex, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) result).getBytes(UTF_8));
            } catch (HttpError e) {
                send(ex, e.status, "application/json; charset=utf-8", GSON.toJson(message(e.getMessage())).getBytes(UTF_8));
            } catch (JsonParseException | IllegalStateException | NullPointerException | UnsupportedOperationException e) {
                send(ex, 400, "application/json; charset=utf-8", GSON.toJson(message("Permintaan tidak valid")).getBytes(UTF_8));
            }
        } finally { ex.close(); }
    }

    private Object route(String method, String[] p, HttpExchange ex) throws IOException {
        switch (method + " " + p[0] + " " + p.length) {
            case "GET data-dep 2": {
                JsonObject school = school(p[1]), o = new JsonObject();
                o.add("dep_kode", school.get("dep_kode"));
                o.add("dep_nama", school.get("dep_nama"));
                o.addProperty("dep_url", depUrl(school.get("dep_kode").getAsString()));
                return o;
            }
            case "GET force 2": return student(p[1]).get("force");
            case "GET school-config 2": return schoolConfig(student(p[1]));
            case "GET survey 2": return wrap("data", wrap("survey", student(p[1]).get("surveys")));
            case "POST survey 4":
                if (!p[3].equals("dismiss")) break;
                removeById(student(p[1]).getAsJsonArray("surveys"), "survey_id", p[2]);
                return message("Survei ditutup");
            case "POST fcm-token 1": {
                JsonObject body = jsonBody(ex);
                student(body.get("siswa_id").getAsString());
                tokens.put(body.get("device_id").getAsString(), body.get("token").getAsString());
                return message("Token tersimpan");
            }
            case "POST logout 1": {
                student(jsonBody(ex).get("siswa_id").getAsString());
                String deviceId = query(ex).get("device_id");
                if (deviceId != null) tokens.remove(deviceId);
                return message("Berhasil logout");
            }
            case "GET notification 2": return student(p[1]).get("notifications");
            case "GET notification 3": {
                if (!p[2].equals("count")) break;
                int unread = 0;
                for (JsonElement n : student(p[1]).getAsJsonArray("notifications"))
                    if (!"1".equals(n.getAsJsonObject().get("notif_read").getAsString())) unread++;
                JsonObject o = new JsonObject();
                o.addProperty("count_notif_unread", unread);
                return o;
            }
            case "DELETE notification 3":
                if (!removeById(student(p[1]).getAsJsonArray("notifications"), "notif_id", p[2]))
                    throw new HttpError(404, "Pemberitahuan tidak ditemukan");
                return message("Pemberitahuan dihapus");
            case "GET menu 2": return wrap("menu", student(p[1]).get("menu"));
            case "GET profile 2": {
                JsonObject s = student(p[1]), o = new JsonObject();
                for (String f : List.of("siswa_id", "siswa_nama", "siswa_nis", "siswa_nisn")) o.add(f, s.get(f));
                return o;
            }
            case "POST profile 3": {
                if (!p[2].equals("photo")) break;
                JsonObject s = student(p[1]);
                byte[] bytes = ex.getRequestBody().readAllBytes();
                if (bytes.length == 0) throw new HttpError(400, "Foto tidak boleh kosong");
                String name = p[1] + "-" + photoCounter.incrementAndGet() + ".png";
                photos.put(name, bytes);
                s.addProperty("siswa_foto", name);
                return message("Foto berhasil diunggah");
            }
            case "GET photo 2": {
                byte[] bytes = photos.get(p[1]);
                if (bytes == null) throw new HttpError(404, "Foto tidak ditemukan");
                return bytes;
            }
            case "GET setting 2": return wrap("data_siswa", student(p[1]).get("setting"));
            case "POST setting 2": {
                JsonObject s = student(p[1]), given = jsonBody(ex).getAsJsonObject("data_siswa"), setting = new JsonObject();
                for (String k : SETTING_KEYS) setting.addProperty(k, given.get(k).getAsString());
                s.add("setting", setting);
                return wrap("data_siswa", setting);
            }
        }
        throw new HttpError(404, "Rute tidak ditemukan");
    }

    private JsonObject schoolConfig(JsonObject s) {
        String kode = s.get("dep_kode").getAsString();
        JsonObject c = school(kode).deepCopy();
        c.addProperty("dep_kode", kode);
        c.addProperty("dep_url", depUrl(kode));
        c.addProperty("foto_path", "http://127.0.0.1:" + port + BASE + "photo/");
        for (String f : List.of("siswa_id", "siswa_nama", "siswa_email", "siswa_email_verified", "siswa_pin", "siswa_foto"))
            c.add(f, s.get(f)); // a missing field becomes JSON null
        return c;
    }

    private JsonObject student(String id) {
        JsonObject s = students.get(id);
        if (s == null) throw new HttpError(404, "Siswa tidak ditemukan");
        return s;
    }

    private JsonObject school(String kode) {
        JsonObject s = schools.getOrDefault(kode, schools.get(kode.toUpperCase(Locale.ROOT)));
        if (s == null) throw new HttpError(404, "Sekolah tidak ditemukan");
        return s;
    }

    private static boolean removeById(JsonArray items, String field, String id) {
        for (int i = 0; i < items.size(); i++)
            if (id.equals(items.get(i).getAsJsonObject().get(field).getAsString())) { items.remove(i); return true; }
        return false;
    }

    private static JsonObject jsonBody(HttpExchange ex) throws IOException {
        return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return q;
    }

    private static JsonObject wrap(String key, JsonElement value) { JsonObject o = new JsonObject(); o.add(key, value); return o; }

    private static JsonObject message(String text) { JsonObject o = new JsonObject(); o.addProperty("message", text); return o; }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    public static void main(String[] args) {
        int port = new SchoolServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("SchoolServer listening on port " + port);
    }
}
