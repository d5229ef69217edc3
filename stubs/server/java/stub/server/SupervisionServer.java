// Stand-in for the supervision server that the app files its records to (not the real server):
// keeps what is posted in memory, seeded from stubs/server/data.json, and answers from it.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SupervisionServer {
    private static final int DEFAULT_PORT = 18888;
    private static final String DEFAULT_DATA = "stubs/server/data.json";
    private static final Object START_LOCK = new Object();
    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] CRLF2 = {'\r', '\n', '\r', '\n'};
    private static final Pattern INDEXED = Pattern.compile("^(.+)\\[(\\d+)]$");
    private static final Pattern DISPOSITION = Pattern.compile("(?i)\\b(name|filename)\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))");
    private static final Set<String> ATTACHMENT_DELETE = Set.of("/api/attachment/delete",
            "/api/drug/training/attachment/delete", "/api/drug/supplier/attachment/delete",
            "/api/drug/curing/attachment/delete", "/api/drug/unqualified/attachment/delete",
            "/api/drug/equipment/attachment/delete", "/api/drug/recall/attachment/delete");
    private static final Map<String, String> INSTRUMENT_KINDS = Map.of("supplier", "供应商", "purchase", "采购",
            "maintenance", "维护保养", "sale", "销售", "complain", "投诉", "reaction", "不良事件",
            "handle", "处理", "training", "培训", "recall", "召回");

    private interface Route {
        JSONObject handle(Map<String, String> p, JSONObject user);
    }

    private record Part(String name, String filename, byte[] data) {
    }

    private final Path dataFile;
    private final Path uploadDir;
    /** Records per account (token), then per kind. */
    private final Map<String, Map<String, List<JSONObject>>> store = new HashMap<>();
    private final Map<String, Path> uploads = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private JSONObject seed;
    private int lastId;
    /** Token of the account whose request is handled now; set under the lock. */
    private String owner;

    private SupervisionServer(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        load();
        this.uploadDir = Files.createTempDirectory("supervision-uploads");
        routes.put("/api/login", this::login);
        routes.put("/api/employee/list", this::employeeList);
        routes.put("/api/employee/add", (p, u) -> employeeSave(p, true));
        routes.put("/api/employee/update", (p, u) -> employeeSave(p, false));
        routes.put("/api/drug/training/add", (p, u) -> trainingSave(p, true));
        routes.put("/api/drug/training/update", (p, u) -> trainingSave(p, false));
        routes.put("/api/drug/promptsale/add", (p, u) -> promptsaleSave(p, true));
        routes.put("/api/drug/promptsale/update", (p, u) -> promptsaleSave(p, false));
        routes.put("/api/circulation/supplier", this::circulationSuppliers);
        routes.put("/api/circulation/save", (p, u) -> circulationSave(p, true));
        routes.put("/api/circulation/update", (p, u) -> circulationSave(p, false));
        routes.put("/api/production/factoryinspection/add", (p, u) -> inspectionSave(p, true));
        routes.put("/api/production/factoryinspection/update", (p, u) -> inspectionSave(p, false));
        routes.put("/api/production/commoninfo/list", this::commonInfoList);
        routes.put("/api/production/commoninfo/totalsave", this::commonInfoSave);
        routes.put("/api/restaurant/foodprovider/list", this::foodProviderList);
        routes.put("/api/restaurant/foodprovider/add", (p, u) -> foodProviderSave(p, true));
        routes.put("/api/restaurant/foodprovider/update", (p, u) -> foodProviderSave(p, false));
        routes.put("/api/restaurant/foodprovider/delete", this::foodProviderDelete);
        for (String path : ATTACHMENT_DELETE) routes.put(path, this::deleteAttachment);
    }

    // ---------------------------------------------------------------- start-up

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : configuredPort();
        start(port);
        System.out.println("Supervision server stand-in on http://127.0.0.1:" + port);
    }

    /** Starts the server unless something already accepts connections on the configured port. */
    public static void ensureRunning() {
        int port = configuredPort();
        synchronized (START_LOCK) {
            if (accepting(port)) return;
            Throwable[] failure = new Throwable[1];
            // Started from a daemon thread: the HTTP dispatcher thread inherits that, so a test JVM can exit.
            Thread starter = new Thread(() -> {
                try {
                    start(port);
                } catch (Throwable e) {
                    failure[0] = e;
                }
            }, "supervision-stub-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A failed bind is fine when another class loader started the server meanwhile.
            if (failure[0] != null && !accepting(port)) {
                throw new IllegalStateException("cannot start supervision server stand-in on port " + port, failure[0]);
            }
        }
    }

    private static void start(int port) throws IOException {
        // Data first: a socket bound before a failure here would stay bound and make callers hang.
        SupervisionServer server = new SupervisionServer(Paths.get(System.getProperty("stub.data", DEFAULT_DATA)));
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        } catch (IOException e) {
            Files.deleteIfExists(server.uploadDir);
            throw e;
        }
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "supervision-stub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    private static int configuredPort() {
        String url = System.getProperty("enterprise.server");
        try {
            int port = url == null ? -1 : URI.create(url.trim()).getPort();
            return port > 0 ? port : DEFAULT_PORT;
        } catch (IllegalArgumentException e) {
            return DEFAULT_PORT;
        }
    }

    private static boolean accepting(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** (Re)reads data.json and empties the store. Caller holds the lock (or is the constructor). */
    private void load() throws IOException {
        seed = JSON.parseObject(Files.readString(dataFile, StandardCharsets.UTF_8), Feature.OrderedField);
        store.clear();
    }

    // ---------------------------------------------------------------- dispatching

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/api/upload")) {
                upload(ex);
            } else if (path.startsWith("/api/")) {
                api(ex, path);
            } else if (path.startsWith("/upload/")) {
                serveUpload(ex, path.substring("/upload/".length()));
            } else if (path.startsWith("/page/instrument/")) {
                instrumentPage(ex, path.substring("/page/instrument/".length()));
            } else if (path.startsWith("/stub/records/")) {
                String body;
                synchronized (this) {
                    JSONArray all = new JSONArray();
                    for (Map<String, List<JSONObject>> kinds : store.values()) {
                        all.addAll(kinds.getOrDefault(path.substring("/stub/records/".length()), List.of()));
                    }
                    body = toJson(all);
                }
                sendJson(ex, body);
            } else if (path.equals("/stub/reset")) {
                synchronized (this) {
                    for (Path file : uploads.values()) Files.deleteIfExists(file);
                    uploads.clear();
                    load();
                }
                sendJson(ex, "{\"result\":true}");
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not Found");
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain; charset=utf-8", "stand-in error: " + e);
            } catch (IOException ignored) {
                // response already started
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Route route = routes.get(path);
        if (route == null) {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found");
            return;
        }
        Map<String, String> p = params(ex);
        String body;
        synchronized (this) {
            JSONObject user = user(p.get("token"));
            owner = p.get("token");
            boolean allowed = user != null || path.equals("/api/login");
            body = toJson(allowed ? route.handle(p, user) : result(false, "请先登录", null));
        }
        sendJson(ex, body);
    }

    // ---------------------------------------------------------------- endpoints

    private JSONObject login(Map<String, String> p, JSONObject ignored) {
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (u.getString("username").equals(p.get("username")) && u.getString("password").equals(p.get("password"))) {
                return result(true, "登录成功", obj("token", u.getString("token"),
                        "type_flag", u.getIntValue("type_flag"), "directory", seed.getJSONObject("directory")));
            }
        }
        return result(false, "用户名或密码错误", null);
    }

    private void upload(HttpExchange ex) throws IOException {
        List<Part> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
        String token = params(ex).get("token");
        List<Part> files = new ArrayList<>();
        for (Part part : parts) {
            if (part.filename() != null) files.add(part);
            else if ("token".equals(part.name())) token = new String(part.data(), StandardCharsets.UTF_8).trim();
        }
        JSONObject res;
        synchronized (this) {
            if (user(token) == null) {
                res = result(false, "请先登录", null);
            } else {
                owner = token;
                JSONArray paths = new JSONArray();
                for (Part file : files) {
                    String stored = UUID.randomUUID().toString().replace("-", "") + extension(file.filename());
                    Path target = uploadDir.resolve(stored);
                    Files.write(target, file.data());
                    uploads.put(stored, target);
                    JSONObject r = newRecord();
                    r.put("path", "/upload/" + stored);
                    r.put("name", file.filename());
                    list("upload").add(r);
                    paths.add("/upload/" + stored);
                }
                // An upload without files succeeds with no paths: chained uploads send empty categories.
                res = obj("result", true, "msg", "上传成功", "paths", paths);
            }
        }
        sendJson(ex, toJson(res));
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        Path file;
        synchronized (this) {
            file = uploads.get(name);
        }
        if (file == null || !Files.exists(file)) {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found");
            return;
        }
        String ext = extension(name);
        String type = ext.equals(".png") ? "image/png"
                : ext.equals(".jpg") || ext.equals(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private JSONObject deleteAttachment(Map<String, String> p, JSONObject user) {
        int id = intParam(p, "id", -1);
        for (List<JSONObject> records : store.getOrDefault(owner, Map.of()).values()) {
            for (JSONObject r : records) {
                JSONArray attachments = r.get("attachments") instanceof JSONArray a ? a : null;
                if (attachments != null && attachments.removeIf(a -> a instanceof JSONObject o && o.getIntValue("id") == id)) {
                    return result(true, "删除成功", null);
                }
            }
        }
        return result(false, "附件不存在", null);
    }

    private JSONObject employeeList(Map<String, String> p, JSONObject user) {
        List<JSONObject> all = list("employee");
        String roles = user.getIntValue("type_flag") == 4 ? "drug_employee_role" : "employee_role";
        JSONArray data = new JSONArray();
        for (JSONObject r : page(all, p)) {
            JSONObject e = new JSONObject(new LinkedHashMap<>(r));
            e.put("role", lookup(roles, r.get("employee_role")));
            e.put("education", lookup("education_type_flag", r.get("education")));
            if (r.containsKey("qualification_type_flag")) {
                e.put("qualification_type", lookup("qualification_type_flag", r.get("qualification_type_flag")));
            }
            data.add(e);
        }
        return result(true, "共" + all.size() + "人", data);
    }

    private JSONObject employeeSave(Map<String, String> p, boolean add) {
        if (add && str(p, "name").isEmpty()) return result(false, "姓名不能为空", null);
        JSONObject r = add ? newRecord() : find("employee", p.get("id"));
        if (r == null) return result(false, "记录不存在", null);
        fill(r, p, "extra_attachments");
        r.put("extra_attachments", indexed(p, "extra_attachments"));
        return saved("employee", r, add);
    }

    private JSONObject trainingSave(Map<String, String> p, boolean add) {
        if (add && str(p, "name").isEmpty()) return result(false, "课题不能为空", null);
        JSONObject given = str(p, "attachments_json").isEmpty() ? new JSONObject() : parseObject(p.get("attachments_json"));
        if (given == null) return result(false, "数据格式错误", null);
        JSONObject r = add ? newRecord() : find("training", p.get("id"));
        if (r == null) return result(false, "记录不存在", null);
        fill(r, p, "attachments_json");
        r.put("training_type", lookup("record_training_type_flag", r.get("training_type_flag")));
        JSONArray attachments = r.get("attachments") instanceof JSONArray a ? a : new JSONArray();
        attachments.addAll(withIds(given.get("attachments") instanceof JSONArray a ? a : new JSONArray()));
        r.put("attachments", attachments);
        return saved("training", r, add);
    }

    private JSONObject saved(String kind, JSONObject r, boolean add) {
        if (!add) return result(true, "修改成功", null);
        list(kind).add(r);
        return result(true, "添加成功", r.getIntValue("id"));
    }

    private JSONObject promptsaleSave(Map<String, String> p, boolean add) {
        if (add && str(p, "name").isEmpty()) return result(false, "药品名称不能为空", null);
        JSONObject r = add ? newRecord() : find("promptsale", p.get("id"));
        if (r == null) return result(false, "记录不存在", null);
        fill(r, p);
        return saved("promptsale", r, add);
    }

    private JSONObject circulationSuppliers(Map<String, String> p, JSONObject user) {
        Map<String, JSONObject> byName = new LinkedHashMap<>();
        JSONArray seeded = seed.getJSONArray("suppliers");
        if (seeded != null) {
            for (Object o : seeded) byName.put(((JSONObject) o).getString("name"), (JSONObject) o);
        }
        for (JSONObject r : list("circulation")) {
            // Only a licence record carries a supplier's licence data; a certificate only names the supplier.
            if (!"circulation_licence".equals(r.getJSONObject("ext").getString("report_name"))) continue;
            JSONArray values = r.getJSONObject("ext").getJSONArray("ext_value");
            String name = extValue(values, "supplier");
            if (name.isEmpty()) continue;
            JSONArray files = new JSONArray();
            for (Object o : r.getJSONArray("attachments")) {
                JSONObject a = (JSONObject) o;
                int type = a.getIntValue("attachment_type_flag");
                if (type == 6 || type == 7) files.add(obj("id", a.get("id"), "url", a.get("url"), "attachment_type_flag", type));
            }
            byName.put(name, obj("name", name, "certificate_expirydate", extValue(values, "certificate_expirydate"),
                    "licence_expirydate", extValue(values, "licence_expirydate"), "attachment_list", files));
        }
        String query = str(p, "name");
        JSONArray data = new JSONArray();
        for (JSONObject s : byName.values()) {
            if (s.getString("name").contains(query)) data.add(s);
        }
        return result(true, "共" + data.size() + "家", data);
    }

    private JSONObject circulationSave(Map<String, String> p, boolean add) {
        JSONObject record = parseObject(p.get("record_json"));
        JSONObject ext = parseObject(p.get("ext_json"));
        if (record == null || ext == null) return result(false, "数据格式错误", null);
        JSONArray given = record.get("attachments") instanceof JSONArray a ? a : new JSONArray();
        JSONObject r = add ? newRecord() : record.containsKey("id") ? find("circulation", record.getString("id")) : latestLicence(ext);
        if (r == null) return result(false, "记录不存在", null);
        r.put("record", record);
        r.put("ext", ext);
        if (add) {
            r.put("attachments", withIds(given));
            list("circulation").add(r);
            return result(true, "提交成功", r.getIntValue("id"));
        }
        // The app sends attachments only for new records: keep the stored ones, add those without an id.
        JSONArray fresh = new JSONArray();
        for (Object o : given) {
            if (o instanceof JSONObject a && !a.containsKey("id")) fresh.add(a);
        }
        r.getJSONArray("attachments").addAll(withIds(fresh));
        return result(true, "修改成功", null);
    }

    /** The licence edit form sends no id: it names the supplier, whose latest licence it updates. */
    private JSONObject latestLicence(JSONObject ext) {
        String supplier = extValue(ext.getJSONArray("ext_value"), "supplier");
        JSONObject latest = null;
        for (JSONObject r : list("circulation")) {
            JSONObject stored = r.getJSONObject("ext");
            if ("circulation_licence".equals(stored.getString("report_name"))
                    && supplier.equals(extValue(stored.getJSONArray("ext_value"), "supplier"))) latest = r;
        }
        return latest;
    }

    private JSONObject inspectionSave(Map<String, String> p, boolean add) {
        if (add && str(p, "name").isEmpty()) return result(false, "产品名称不能为空", null);
        JSONObject r = add ? newRecord() : find("factoryinspection", p.get("id"));
        if (r == null) return result(false, "记录不存在", null);
        fill(r, p, "attachments");
        if (p.containsKey("is_sample") || add) r.put("is_sample", Boolean.parseBoolean(str(p, "is_sample").trim()));
        if (add || !indexed(p, "attachments").isEmpty()) r.put("attachments", urlAttachments(p));
        return saved("factoryinspection", r, add);
    }

    private JSONObject commonInfoList(Map<String, String> p, JSONObject user) {
        int type = intParam(p, "type", 0);
        JSONArray data = new JSONArray();
        for (JSONObject r : list("commoninfo")) {
            if (r.getIntValue("type") == type) data.add(obj("id", r.get("id"), "name", r.get("name")));
        }
        return result(true, "共" + data.size() + "条", data);
    }

    private JSONObject commonInfoSave(Map<String, String> p, JSONObject user) {
        JSONObject parsed = parseObject(p.get("information_json"));
        if (parsed == null || !(parsed.get("informations") instanceof JSONArray entries)) {
            return result(false, "数据格式错误", null);
        }
        List<JSONObject> all = list("commoninfo");
        for (Object o : entries) {
            if (!(o instanceof JSONObject e)) continue;
            String name = e.getString("name") == null ? "" : e.getString("name").trim();
            if (name.isEmpty()) continue;
            int type = e.getIntValue("type");
            JSONObject r = all.stream().filter(c -> c.getIntValue("type") == type && name.equals(c.getString("name")))
                    .findFirst().orElse(null);
            if (r == null) {
                r = newRecord();
                r.put("type", type);
                r.put("name", name);
            } else {
                all.remove(r);
            }
            all.add(0, r); // most recently saved first
        }
        return result(true, "保存成功", null);
    }

    private JSONObject foodProviderList(Map<String, String> p, JSONObject user) {
        List<JSONObject> matched = new ArrayList<>();
        for (JSONObject r : list("foodprovider")) {
            if (inRange(r.getString("create_time"), str(p, "start_time"), str(p, "end_time"))) matched.add(r);
        }
        matched.sort((a, b) -> Integer.compare(b.getIntValue("id"), a.getIntValue("id")));
        return result(true, "共" + matched.size() + "条", new JSONArray(new ArrayList<>(page(matched, p))));
    }

    private JSONObject foodProviderSave(Map<String, String> p, boolean add) {
        if (add && str(p, "food").isEmpty()) return result(false, "食品名称不能为空", null);
        JSONObject r = add ? newRecord() : find("foodprovider", p.get("id"));
        if (r == null) return result(false, "记录不存在", null);
        if (!add) {
            for (String key : List.of("food", "company", "contact", "phone", "remark")) {
                if (p.containsKey(key)) r.put(key, p.get(key));
            }
            return result(true, "修改成功", null);
        }
        fill(r, p, "attachments");
        r.put("attachments", urlAttachments(p));
        if (str(p, "create_time").isEmpty()) r.put("create_time", LocalDate.now().toString());
        return saved("foodprovider", r, true);
    }

    private JSONObject foodProviderDelete(Map<String, String> p, JSONObject user) {
        JSONObject r = find("foodprovider", p.get("id"));
        if (r == null) return result(false, "记录不存在", null);
        list("foodprovider").remove(r);
        return result(true, "删除成功", null);
    }

    // ---------------------------------------------------------------- instrument pages (HTML)

    private void instrumentPage(HttpExchange ex, String rest) throws IOException {
        String[] seg = rest.split("/");
        if (seg.length != 2 || !INSTRUMENT_KINDS.containsKey(seg[0]) || !Set.of("list", "add").contains(seg[1])) {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found");
            return;
        }
        String kind = seg[0];
        String title = INSTRUMENT_KINDS.get(kind) + "记录";
        Map<String, String> p = params(ex);
        String token = str(p, "token");
        String html;
        synchronized (this) {
            owner = token;
            List<JSONObject> records = list("instrument-" + kind);
            if (user(token) == null) {
                html = html("请先登录", "<p>请先登录</p>");
            } else if (seg[1].equals("list")) {
                html = instrumentList(title, records, p);
            } else if (!ex.getRequestMethod().equalsIgnoreCase("POST")) {
                html = instrumentForm(title, kind, token, "", "", "", LocalDate.now().toString(), null);
            } else if (str(p, "name").trim().isEmpty()) {
                html = instrumentForm(title, kind, token, "", str(p, "batch"), str(p, "provider"),
                        str(p, "date").isEmpty() ? LocalDate.now().toString() : str(p, "date"), "名称不能为空");
            } else {
                JSONObject r = newRecord();
                r.put("name", str(p, "name").trim());
                r.put("batch", str(p, "batch"));
                r.put("provider", str(p, "provider"));
                r.put("date", str(p, "date").isEmpty() ? LocalDate.now().toString() : str(p, "date"));
                records.add(r);
                html = html(title, "<p>已保存</p><script>app.saved()</script>");
            }
        }
        send(ex, 200, "text/html; charset=utf-8", html);
    }

    private String instrumentList(String title, List<JSONObject> records, Map<String, String> p) {
        StringBuilder rows = new StringBuilder();
        int count = 0;
        for (JSONObject r : records) {
            if (!contains(r, "name", p) || !contains(r, "batch", p) || !contains(r, "provider", p)
                    || !inRange(r.getString("date"), str(p, "start_time"), str(p, "end_time"))) continue;
            count++;
            rows.append("<tr><td>").append(esc(r.getString("date"))).append("</td><td>").append(esc(r.getString("name")))
                    .append("</td><td>").append(esc(r.getString("batch"))).append("</td><td>")
                    .append(esc(r.getString("provider"))).append("</td></tr>\n");
        }
        return html(title, "<h3>" + esc(title) + "</h3>\n<p>共" + count + "条记录</p>\n"
                + "<table border=\"1\">\n<tr><th>日期</th><th>名称</th><th>批号</th><th>供应商</th></tr>\n" + rows + "</table>");
    }

    private static String instrumentForm(String title, String kind, String token, String name, String batch,
                                         String provider, String date, String error) {
        return html(title, "<h3>" + esc(title) + "</h3>\n"
                + (error == null ? "" : "<p style=\"color:red\">" + esc(error) + "</p>\n")
                + "<form method=\"post\" action=\"/page/instrument/" + kind + "/add\">\n"
                + "<input type=\"hidden\" name=\"token\" value=\"" + esc(token) + "\">\n"
                + "<p>名称 <input type=\"text\" name=\"name\" value=\"" + esc(name) + "\"></p>\n"
                + "<p>批号 <input type=\"text\" name=\"batch\" value=\"" + esc(batch) + "\"></p>\n"
                + "<p>供应商 <input type=\"text\" name=\"provider\" value=\"" + esc(provider) + "\"></p>\n"
                + "<p>日期 <input type=\"text\" name=\"date\" value=\"" + esc(date) + "\"></p>\n"
                + "<p><button type=\"submit\">保存</button></p>\n</form>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title)
                + "</title></head>\n<body>\n" + body + "\n</body></html>\n";
    }

    private static boolean contains(JSONObject r, String key, Map<String, String> p) {
        String wanted = str(p, key);
        return wanted.isEmpty() || (r.getString(key) != null && r.getString(key).contains(wanted));
    }

    // ---------------------------------------------------------------- store helpers (caller holds the lock)

    private List<JSONObject> list(String kind) {
        return store.computeIfAbsent(owner, o -> new HashMap<>()).computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private JSONObject newRecord() {
        JSONObject r = new JSONObject(true);
        r.put("id", ++lastId);
        return r;
    }

    private JSONObject find(String kind, String id) {
        try {
            int wanted = Integer.parseInt(id == null ? "" : id.trim());
            return list(kind).stream().filter(r -> r.getIntValue("id") == wanted).findFirst().orElse(null);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JSONObject user(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Object o : seed.getJSONArray("users")) {
            if (token.equals(((JSONObject) o).getString("token"))) return (JSONObject) o;
        }
        return null;
    }

    /** Value of the directory entry of the given list whose key equals key; "" when there is none. */
    private String lookup(String listName, Object key) {
        JSONArray entries = seed.getJSONObject("directory").getJSONArray(listName);
        if (entries == null || key == null) return "";
        for (Object o : entries) {
            JSONObject e = (JSONObject) o;
            if (String.valueOf(e.get("key")).equals(String.valueOf(key).trim())) return e.getString("value");
        }
        return "";
    }

    /** Copies the params into the record as strings, except token, id and the named (indexed) params. */
    private static void fill(JSONObject r, Map<String, String> p, String... skip) {
        List<String> skipped = Arrays.asList(skip);
        p.forEach((k, v) -> {
            Matcher m = INDEXED.matcher(k);
            if (k.equals("token") || k.equals("id") || skipped.contains(k) || (m.matches() && skipped.contains(m.group(1)))) {
                return;
            }
            r.put(k, v);
        });
    }

    /** Values of params prefix[0], prefix[1], … in index order. */
    private static JSONArray indexed(Map<String, String> p, String prefix) {
        TreeMap<Integer, String> byIndex = new TreeMap<>();
        p.forEach((k, v) -> {
            Matcher m = INDEXED.matcher(k);
            if (m.matches() && m.group(1).equals(prefix)) byIndex.put(Integer.parseInt(m.group(2)), v);
        });
        return new JSONArray(new ArrayList<>(byIndex.values()));
    }

    private JSONArray urlAttachments(Map<String, String> p) {
        JSONArray out = new JSONArray();
        for (Object url : indexed(p, "attachments")) out.add(obj("id", ++lastId, "url", url));
        return out;
    }

    private JSONArray withIds(JSONArray attachments) {
        JSONArray out = new JSONArray();
        for (Object o : attachments) {
            if (!(o instanceof JSONObject a)) continue;
            JSONObject copy = new JSONObject(true);
            copy.put("id", ++lastId);
            a.forEach((k, v) -> { if (!k.equals("id")) copy.put(k, v); });
            out.add(copy);
        }
        return out;
    }

    private static String extValue(JSONArray values, String key) {
        if (values == null) return "";
        for (Object o : values) {
            if (o instanceof JSONObject e && key.equals(e.getString("key"))) {
                return e.getString("value") == null ? "" : e.getString("value");
            }
        }
        return "";
    }

    private static List<JSONObject> page(List<JSONObject> all, Map<String, String> p) {
        int size = intParam(p, "page_size", 10);
        if (size <= 0) size = 10;
        int from = Math.max(0, intParam(p, "page_index", 0)) * size;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** Whether the yyyy-MM-dd part of value lies in [start, end]; an empty bound means no bound. */
    private static boolean inRange(String value, String start, String end) {
        String day = value == null ? "" : value.trim().substring(0, Math.min(10, value.trim().length()));
        String from = start.trim().substring(0, Math.min(10, start.trim().length()));
        String to = end.trim().substring(0, Math.min(10, end.trim().length()));
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    // ---------------------------------------------------------------- HTTP and JSON helpers

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Splits a multipart/form-data body into its parts; parts may hold arbitrary bytes. */
    private static List<Part> multipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        Matcher b = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return parts;
        byte[] delimiter = ("--" + (b.group(1) != null ? b.group(1) : b.group(2))).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = new byte[delimiter.length + 2];
        System.arraycopy(CRLF, 0, next, 0, 2);
        System.arraycopy(delimiter, 0, next, 2, delimiter.length);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int after = pos + delimiter.length;
            if (after + 1 < body.length && body[after] == '-' && body[after + 1] == '-') break; // closing delimiter
            int lineEnd = indexOf(body, CRLF, after);
            int headEnd = lineEnd < 0 ? -1 : indexOf(body, CRLF2, lineEnd);
            if (headEnd < 0) break;
            int dataEnd = indexOf(body, next, headEnd + 4);
            if (dataEnd < 0) break;
            String headers = new String(body, lineEnd + 2, Math.max(0, headEnd - lineEnd - 2), StandardCharsets.UTF_8);
            String name = null;
            String filename = null;
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                Matcher m = DISPOSITION.matcher(line);
                while (m.find()) {
                    String value = m.group(2) != null ? m.group(2) : m.group(3);
                    if (m.group(1).equalsIgnoreCase("name")) name = value;
                    else filename = value;
                }
            }
            parts.add(new Part(name, filename, Arrays.copyOfRange(body, headEnd + 4, dataEnd)));
            pos = dataEnd + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : filename.substring(dot + 1).replaceAll("[^A-Za-z0-9]", "").toLowerCase();
        return ext.isEmpty() ? "" : "." + ext;
    }

    private static JSONObject parseObject(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        try {
            return JSON.parseObject(text.trim(), Feature.OrderedField);
        } catch (RuntimeException e) { // JSONException, or ClassCastException for a non-object
            return null;
        }
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    private static JSONObject result(boolean ok, String msg, Object data) {
        JSONObject o = obj("result", ok, "msg", msg);
        if (data != null) o.put("data", data);
        return o;
    }

    private static String toJson(Object o) {
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int intParam(Map<String, String> p, String key, int fallback) {
        try {
            return Integer.parseInt(str(p, key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json);
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
