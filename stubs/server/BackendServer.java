// Stands in for the organisation's servers, which cannot be had: the lgbsmp REST API, the app login
// (/loginForApp), the exam flag, the version check (App_Version_Servlet), uploads (header_image, /files)
// and the 老干部大学 registration gateway Project_Lgb_Servlet (/lgbdx/servlet).
// Every answer is computed from the seed data (stubs/server/data.json, read afresh on every start) and the
// request; changes (tokens, phone, password, read receipts, registrations, enrolments, uploads) stay in memory.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    public static final int DEFAULT_PORT = 18931;
    public static final String AES_KEY = "AES_KEY_16_BYTES";
    /** lgbsmp list paths (after /lgbsmp/api/v1/) and the data key holding their items */
    static final Map<String, String> LISTS = Map.ofEntries(Map.entry("news/forApp", "news"),
            Map.entry("daily-report/forApp", "dailyReport"), Map.entry("webvote/forApp", "webvote"),
            Map.entry("working-committe/forApp", "workingCommitte"), Map.entry("partyinformation/forApp", "partyInformation"),
            Map.entry("appProduction/findAllForApp", "production"), Map.entry("convenientForApp", "convenient"),
            Map.entry("OfferAdviceAndSuggestions/forApp", "advice"), Map.entry("playRoleForApp", "playRole"),
            Map.entry("orgLifeForApp", "orgLife"), Map.entry("noticeForApp", "notice"));
    /** search parameters and the item field they look in (contains) */
    static final Map<String, String> KEYWORDS = Map.of("headline", "headline", "name", "name", "content", "content",
            "subject", "subject", "activityName", "activityNoticeName");
    /** columns of LGB_USER_BASE */
    static final String[] COLUMNS = {"ID", "USER_ID", "ID_CARD", "PASSWD", "USER_NAME", "DICT_SEX", "DICT_NATION",
            "DATE_BIRTH", "NATIVE_PLACE", "DP", "PHONENUMBER", "QS_NAME", "QS_PHONE", "ORIGINA", "TXZBH", "ADRESS", "BZ",
            "HEADURL", "TXZURL", "ZZBH", "ZZMC", "SHTG", "ZYCT", "ROWID", "COMMIT_DATE", "CREAT_DATE"};
    static final List<String> NOT_COLUMNS = List.of("action", "method", "table", "tableName", "DESC", "ISAPPDATE", "limit", "page");

    private final HttpServer http;
    private final JSONObject data;
    private final String base;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public BackendServer(int port, String dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), UTF_8), Feature.OrderedField);
        for (String k : new String[]{"tokens", "versions", "dictionary"}) if (data.getJSONObject(k) == null) data.put(k, new JSONObject(true));
        for (String k : new String[]{"readMessages", "uploads", "users"}) if (data.getJSONArray(k) == null) data.put(k, new JSONArray());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Loads the seed data (system property server.data, default stubs/server/data.json) and starts listening. */
    public static BackendServer start(int port) {
        return start(port, System.getProperty("server.data", "stubs/server/data.json"));
    }

    public static BackendServer start(int port, String dataFile) {
        try {
            BackendServer s = new BackendServer(port, dataFile);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start on port " + port + ": " + e, e);
        }
    }

    public void stop() { http.stop(0); }

    /** the live data; tests may read and change it */
    public JSONObject data() { return data; }

    /** one entry per request: METHOD path?query[ body] */
    public List<String> requests() { return requests; }

    public int port() { return http.getAddress().getPort(); }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Backend stand-in listening on " + s.base + " (Ctrl-C stops it)");
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), raw = ex.getRequestURI().getRawQuery();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = ex.getRequestBody().readAllBytes();
        String text = new String(body, UTF_8);
        requests.add(ex.getRequestMethod() + " " + path + "?" + (raw == null ? "" : decode(raw))
                + (body.length == 0 ? "" : " " + (type.startsWith("multipart/") ? "[multipart " + body.length + " bytes]" : text)));
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (!pair.isEmpty()) q.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
        int code = 200;
        Object out;
        try {
            synchronized (this) { out = route(path, q, text, body, type); }
            if (out == null) { code = 404; out = fail("未找到 " + path); }
        } catch (Exception e) {
            code = 500;
            out = fail("服务器错误: " + e);
        }
        byte[] bytes = out instanceof byte[] ? (byte[]) out : JSON.toJSONString(out).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? (path.endsWith(".apk")
                ? "application/vnd.android.package-archive" : "application/octet-stream") : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Object route(String path, Map<String, String> q, String text, byte[] body, String type) throws Exception {
        if (path.equals("/App_Version_Servlet")) return version(q);
        if (path.startsWith("/files/")) return file(path.substring(7));
        if (path.equals("/loginForApp")) return login(JSON.parseObject(text));
        if (path.equals("/exam/api/exam/flag")) return obj("success", "true", "data", obj("flag", data.getBooleanValue("examFlag")));
        if (path.equals("/header_image")) return upload(body, type);
        if (path.equals("/lgbdx/servlet")) return servlet(text);
        if (path.startsWith("/lgbsmp/api/v1/")) {
            String userId = data.getJSONObject("tokens").getString(q.get("token"));
            if (userId == null) return fail("token无效");
            return lgbsmp(path.substring("/lgbsmp/api/v1/".length()), q, text.isEmpty() ? new JSONObject() : JSON.parseObject(text), userId);
        }
        return null;
    }

    // ---------------------------------------------------------------- version, files, upload, login

    private Object version(Map<String, String> q) {
        String apk = q.get("apkname");
        JSONObject v = apk == null ? null : data.getJSONObject("versions").getJSONObject(apk);
        if (v == null) return fail("未知的应用：" + apk);
        String latest = v.getString("version");
        if (compareVersions(latest, q.getOrDefault("version", "")) <= 0) return fail("当前已是最新版本");
        return obj("success", "true", "text", "发现新版本 " + latest,
                "code", obj("text", base + "/files/" + apkName(apk, latest), "version", latest));
    }

    static String apkName(String apk, String version) { return apk + "-" + version + ".apk"; }

    /** dotted numbers compared part by part as numbers; missing parts count as 0 */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = number(i < x.length ? x[i] : "0") - number(i < y.length ? y[i] : "0");
            if (d != 0) return d > 0 ? 1 : -1;
        }
        return 0;
    }

    private static long number(String s) {
        String digits = s.trim().replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private Object file(String name) {
        if (files.containsKey(name)) return files.get(name);
        for (Map.Entry<String, Object> e : data.getJSONObject("versions").entrySet()) {
            String version = ((JSONObject) e.getValue()).getString("version");
            if (name.equals(apkName(e.getKey(), version)))
                return ("Update package stand-in: " + e.getKey() + " version " + version + "\n").getBytes(UTF_8);
        }
        return null;
    }

    /** multipart/form-data, part "file": kept in memory and served under /files/ */
    private Object upload(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return fail("需要 multipart/form-data");
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : all.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
            Matcher m = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part.substring(0, head));
            String name = UUID.randomUUID().toString().replace("-", "") + (m.find() && m.group(1) != null ? m.group(1) : "");
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            data.getJSONArray("uploads").add(name);
            return obj("success", "true", "text", "上传成功", "fileName", base + "/files/" + name);
        }
        return fail("缺少文件字段 file");
    }

    private Object login(JSONObject b) {
        String account = b == null ? null : decrypt(b.getString("username"));
        JSONObject u = find(data.getJSONArray("users"), "account", account);
        if (u == null) return fail("用户不存在");
        if (!u.getString("password").equalsIgnoreCase(String.valueOf(b.getString("password")))) return fail("用户名或密码错误");
        String token = UUID.randomUUID().toString();
        data.getJSONObject("tokens").put(token, u.getString("id"));
        JSONObject info = new JSONObject(true);
        for (String k : new String[]{"id", "account", "idCard", "name", "phonenumber", "partyId", "organizationName", "scoring"})
            info.put(k, u.getString(k));
        return obj("success", "true", "text", "登录成功", "code", obj("token", token, "userInfo", info));
    }

    // ---------------------------------------------------------------- lgbsmp

    private Object lgbsmp(String p, Map<String, String> q, JSONObject b, String userId) {
        JSONArray users = data.getJSONArray("users");
        JSONObject me = find(users, "id", userId);
        if (LISTS.containsKey(p)) return list(p, data.getJSONArray(LISTS.get(p)), q);
        if (p.equals("dictionaryForApp")) {
            JSONArray items = data.getJSONObject("dictionary").getJSONArray(q.get("chineseName"));
            return obj("success", "true", "code", obj("isMore", 0, "items", items == null ? new JSONArray() : items));
        }
        Matcher m = Pattern.compile("users/forApp/([^/]+)/lgb").matcher(p);
        if (m.matches()) {
            JSONObject u = find(users, "id", m.group(1));
            if (u == null) return fail("用户不存在");
            return obj("success", "true", "code", obj("realName", u.getString("name"), "dictSex", u.getString("dictSex"),
                    "dateOfBirth", u.getString("dateOfBirth"), "phonenumber", u.getString("phonenumber"), "idCard", u.getString("idCard")));
        }
        if (p.equals("users/list/appPhone")) {
            String phone = b.getString("phonenumber");
            if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号码格式不正确");
            if (phone.equals(me.getString("phonenumber"))) return fail("修改手机号码不可与原号码一致");
            if (find(users, "phonenumber", phone) != null) return fail("该手机号码已被使用");
            me.put("phonenumber", phone);
            return obj("success", "true", "text", "修改成功");
        }
        if (p.equals("users/password/forApp")) {
            String old = String.valueOf(b.getString("oldPassword")), neu = b.getString("newPassword");
            if (!userId.equals(b.getString("userId"))) return fail("用户不匹配");
            if (!me.getString("password").equalsIgnoreCase(old)) return fail("原密码错误");
            if (neu == null || neu.isEmpty()) return fail("新密码不能为空");
            me.put("password", neu);
            // the registration system logs in with the app's password: keep its rows of this person in step
            for (Object o : data.getJSONArray("LGB_USER_BASE")) {
                JSONObject r = (JSONObject) o;
                if (me.getString("account").equals(r.getString("ID_CARD")) && old.equalsIgnoreCase(r.getString("PASSWD"))) r.put("PASSWD", neu);
            }
            return obj("success", "true", "text", "修改成功");
        }
        if (p.equals("PushMessage/read")) {
            String id = b.getString("id");
            if (id == null || id.isEmpty()) return obj("code", 1, "success", "false", "msg", "缺少消息id");
            JSONArray read = data.getJSONArray("readMessages");
            if (!read.contains(id)) read.add(id);
            return obj("code", 0, "success", "true", "msg", "消息" + id + "已读");
        }
        return null;
    }

    /** filter by the parameters naming item fields (equal) and the search word (contains); page it */
    private Object list(String p, JSONArray all, Map<String, String> q) {
        List<JSONObject> hits = new ArrayList<>();
        for (Object o : all) {
            JSONObject it = (JSONObject) o;
            boolean ok = true;
            for (Map.Entry<String, String> e : q.entrySet()) {
                String k = e.getKey(), v = e.getValue(), field = KEYWORDS.get(k);
                if (k.equals("token") || v.isEmpty()) continue;
                if (field != null) ok &= it.getString(field) != null && it.getString(field).contains(v);
                else if (it.containsKey(k)) ok &= v.equals(it.getString(k));
            }
            // the works' approval filter: dictApproveStatus in the request, dictApproverStatus in the data
            if (q.containsKey("dictApproveStatus")) ok &= q.get("dictApproveStatus").equals(it.getString("dictApproverStatus"));
            if (ok) hits.add(it);
        }
        int size = Math.max(1, integer(q.get("pageSize"), 10)), page = Math.max(1, integer(q.get("currentPage"), 1));
        int from = Math.min((page - 1) * size, hits.size()), to = Math.min(from + size, hits.size());
        JSONArray items = new JSONArray();
        for (JSONObject it : hits.subList(from, to)) items.add(links(it));
        return obj("success", "true", "code", obj("isMore", to < hits.size() ? 1 : 0, "items", items));
    }

    /** a copy whose *url fields holding a server path ("/files/x.jpg") become full addresses */
    private JSONObject links(JSONObject row) {
        JSONObject r = (JSONObject) row.clone();
        for (Map.Entry<String, Object> e : r.entrySet())
            if (e.getKey().toLowerCase().endsWith("url") && e.getValue() instanceof String && ((String) e.getValue()).startsWith("/"))
                e.setValue(base + e.getValue());
        return r;
    }

    // ---------------------------------------------------------------- Project_Lgb_Servlet

    private Object servlet(String text) {
        String raw = text.startsWith("data=") ? text.substring(5) : text;
        if (!raw.trim().startsWith("{")) raw = decode(raw);
        JSONObject req = JSON.parseObject(raw);
        if (!"Project_Lgb_Servlet".equals(req.getString("servlet_name"))) return fail("未知的服务：" + req.getString("servlet_name"));
        JSONObject p = req.getJSONObject("servlet_parameter");
        if (!"project".equals(p.getString("action"))) return fail("未知的操作：" + p.getString("action"));
        String method = String.valueOf(p.getString("method"));
        JSONArray people = table("LGB_USER_BASE"), courses = table("LGB_ZYXX"), enrolments = table("LGB_BMB");
        switch (method) {
            case "getAll": {
                String name = p.getString("tableName");
                JSONArray rows = table(name == null || name.isEmpty() ? p.getString("table") : name);
                return rows == null ? fail("未知的表：" + name) : rows(select(rows, p), p);
            }
            case "login": {
                String card = decrypt(p.getString("ID_CARD"));
                JSONObject row = null;
                for (JSONObject r : select(people, obj("ID_CARD", card == null ? "" : card)))
                    if (row == null && (p.getString("ZZBH") == null || p.getString("ZZBH").equals(r.getString("ZZBH")))) row = r;
                if (row == null) return fail("用户不存在");
                if (!row.getString("PASSWD").equalsIgnoreCase(String.valueOf(p.getString("PASSWD")))) return fail("密码错误");
                JSONObject r = links(row);
                r.put("success", "true");
                r.put("text", "登录成功");
                return r;
            }
            case "register": {
                String card = decrypt(p.getString("ID_CARD"));
                if (card == null) return fail("身份证号无效");
                if (!select(people, obj("ID_CARD", card, "ZZBH", p.getString("ZZBH"))).isEmpty()) return fail("该身份证号已注册");
                JSONObject row = blankPerson(people);
                row.putAll(obj("ID_CARD", card, "PASSWD", p.getString("PASSWD"), "USER_NAME", p.getString("USERNAME"),
                        "ZZBH", p.getString("ZZBH"), "ZZMC", p.getString("ZZMC"), "SHTG", "0", "CREAT_DATE", now()));
                people.add(clean(row));
                return obj("success", "true", "text", "注册成功");
            }
            case "addUserInfo": {
                if (p.getString("ID_CARD") == null || p.getString("ID_CARD").isEmpty()) return fail("缺少身份证号");
                if (!select(people, obj("ID_CARD", p.getString("ID_CARD"), "ZZBH", p.getString("ZZBH"))).isEmpty())
                    return fail("该身份证号已提交过信息");
                JSONObject row = blankPerson(people);
                for (String c : COLUMNS) if (!c.equals("ID") && p.containsKey(c)) row.put(c, p.getString(c));
                row.put("SHTG", "0");
                people.add(clean(row));
                return obj("success", "true", "text", "提交成功");
            }
            case "editUserInfo": {
                JSONObject row = find(people, "ID", p.getString("ID"));
                if (row == null) return fail("用户不存在");
                for (String c : COLUMNS) if (!c.equals("ID") && p.containsKey(c)) row.put(c, p.getString(c));
                row.put("SHTG", "0"); // every change goes back to review; approval is the office's (the data's)
                clean(row);
                return obj("success", "true", "text", "提交成功");
            }
            case "getZYInfo": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject c : select(courses, obj("ZZBH", p.getString("ZZBH"), "JZ_ID", p.getString("JZ_ID")))) {
                    JSONObject r = links(c);
                    r.put("CT", String.valueOf(taken(c.getString("ID"))));
                    out.add(r);
                }
                return rows(out, p);
            }
            case "addBM": {
                JSONObject c = find(courses, "ID", p.getString("ZYID"));
                if (c == null) return fail("专业不存在");
                String user = p.getString("USER_ID"), term = p.containsKey("JZ_ID") ? p.getString("JZ_ID") : c.getString("JZ_ID");
                int mine = 0;
                for (JSONObject e : select(enrolments, obj("USER_ID", user, "JZ_ID", term))) {
                    if ("3".equals(e.getString("JF"))) continue;
                    if (c.getString("ID").equals(e.getString("ZYID"))) return fail("您已报名该专业，不能重复报名");
                    mine++;
                }
                if (taken(c.getString("ID")) >= integer(c.getString("RS_COUNT"), 0)) return fail("该专业已招满");
                if (mine >= 2) return fail("每人只限报2门专业");
                enrolments.add(obj("ID", newId("BM", enrolments), "USER_ID", user, "USERNAME", p.getString("USERNAME"),
                        "ZYID", c.getString("ID"), "ZYMC", c.getString("ZYMC"), "XZNS", c.getString("XZNS"), "SKDZ", c.getString("SKDZ"),
                        "JZ_ID", term, "JF", p.getString("jf"), "JFJE", c.getString("JFJE"), "SFBY", p.getString("sfby"),
                        "BM_DATE", p.containsKey("BM_DATE") ? p.getString("BM_DATE") : now().substring(0, 10)));
                return obj("success", "true", "text", "报名成功");
            }
            case "getYBM":
                return rows(select(enrolments, obj("USER_ID", p.getString("ID"), "JZ_ID", p.getString("JZ_ID"))), p);
            default:
                return fail("未知的方法：" + method);
        }
    }

    private JSONArray table(String name) { return name == null ? null : data.getJSONArray(name.toUpperCase()); }

    /** rows whose columns equal every column-named parameter (null values ignored); ISAPPDATE = open on that day */
    private List<JSONObject> select(JSONArray rows, JSONObject p) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : rows) {
            JSONObject r = (JSONObject) o;
            boolean ok = true;
            for (Map.Entry<String, Object> e : p.entrySet())
                if (e.getValue() != null && !NOT_COLUMNS.contains(e.getKey())) ok &= String.valueOf(e.getValue()).equals(r.getString(e.getKey()));
            String day = p.getString("ISAPPDATE");
            if (day != null) ok &= day.compareTo(r.getString("BMKS_DATE")) >= 0 && day.compareTo(r.getString("BMJS_DATE")) <= 0;
            if (ok) out.add(r);
        }
        if (p.containsKey("DESC")) out.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.get(r.containsKey("BMKS_DATE") ? "BMKS_DATE" : "ID"))).reversed());
        return out;
    }

    /** {success, total, root} with paging by limit/page when sent */
    private JSONObject rows(List<JSONObject> rows, JSONObject p) {
        int limit = integer(p.getString("limit"), rows.size()), page = Math.max(1, integer(p.getString("page"), 1));
        int from = Math.min((page - 1) * limit, rows.size()), to = Math.min(from + limit, rows.size());
        JSONArray root = new JSONArray();
        for (JSONObject r : rows.subList(from, to)) root.add(links(r));
        return obj("success", "true", "total", String.valueOf(rows.size()), "root", root);
    }

    /** places taken in a course: enrolments not voided (JF "3") */
    private int taken(String courseId) {
        int n = 0;
        for (JSONObject e : select(table("LGB_BMB"), obj("ZYID", courseId))) if (!"3".equals(e.getString("JF"))) n++;
        return n;
    }

    private JSONObject blankPerson(JSONArray people) {
        JSONObject row = new JSONObject(true);
        for (String c : COLUMNS) row.put(c, "");
        row.put("ID", newId("L", people));
        row.put("ROWID", String.valueOf(people.size() + 1));
        row.put("COMMIT_DATE", now());
        row.put("CREAT_DATE", now());
        return row;
    }

    /** the app calls isEmpty() on these columns: never leave them null */
    private static JSONObject clean(JSONObject row) {
        for (String c : COLUMNS) if (row.getString(c) == null) row.put(c, "");
        return row;
    }

    // ---------------------------------------------------------------- helpers

    private static String newId(String prefix, JSONArray rows) {
        int n = rows.size() + 1;
        while (find(rows, "ID", prefix + n) != null) n++;
        return prefix + n;
    }

    static JSONObject find(JSONArray rows, String key, String value) {
        if (value != null) for (Object o : rows) if (value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        return null;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject fail(String text) { return obj("success", "false", "text", text); }

    static int integer(String s, int otherwise) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return otherwise; }
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String decode(String s) {
        try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    /** AES/ECB/PKCS5Padding with the app's key, Base64 text; null when it is not such a text */
    public static String decrypt(String base64) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(UTF_8), "AES"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
