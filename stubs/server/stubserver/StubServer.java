/*
 * A stand-in for the app's backend server (base paths eam/v1.0/, mc/v1.0/ and omp/) and for the
 * avatar storage service (token, multipart upload, file download), plus the router that
 * com.syvero.open asks for service hosts (GET /open/url, also as an HTTP proxy) and an echo of the
 * routed services. State is in memory, loaded from data.json beside this class; answers are
 * computed from that state and the request. SMS codes (the SMS gateway's outbox) and picture codes
 * are printed on the console. Test code only: started in-process by the tests, or on its own by
 * main (see README.md).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    static class User {
        String id, phone, password, staff_name, head_img, email, wechat_no, remark;
        String department_name, duty_name, job_no, office_phone;
        int sex;
        long birth_day;
        List<String> enterprises;
        List<Tip> tips;
    }

    static class Tip {
        int tip_type, status;
    }

    static class Ent {
        String enterprise_id, enterprise_name, invite_code;
    }

    static class Menu {
        String menuId, menuName, code, icon, linkAdd, realm;
        int orderNo;
        Integer isChoose;
        List<Menu> children;
    }

    static class AppGroup {
        String id, name, remark;
        int order_no;
        List<JsonObject> application_list;
    }

    static class Msg {
        String id, user_id, title, subtitle, content, type, read_status, url, push_no, extras;
        String create_time, modified_time, target, target_type;
    }

    static class Data {
        List<User> users;
        List<Ent> enterprises;
        List<Menu> menus, report_menus;
        Map<String, List<String>> staff_menus;
        List<AppGroup> app_tree;
        JsonArray banners;
        List<Msg> messages;
        JsonObject app_version;
    }

    static class Session {
        String id;
        User user;
        String ent;
    }

    /** An error answer: non-2xx with {err_code, err_msg, request_id, s_id}. */
    static class Fail extends RuntimeException {
        final int status, code;
        final String sid;

        Fail(int status, int code, String msg, String sid) {
            super(msg);
            this.status = status;
            this.code = code;
            this.sid = sid;
        }

        Fail(int status, int code, String msg) {
            this(status, code, msg, "");
        }
    }

    /** A raw answer (pictures, files, plain text). */
    static class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static class Req {
        HttpExchange ex;
        String method, path, host;
        Map<String, String> query;
        byte[] body;
        List<String> args;
    }

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final Random random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;
    private long requestCount;

    private Data data;
    private Map<String, Session> sessions;
    private Map<String, Integer> failures;
    private Map<String, String> captchaSidByPhone, captchas;
    private Map<String, String[]> smsBySid;
    private Map<String, String> outbox;
    private Map<String, String[]> registrations;
    private Map<String, List<String>> savedMenus;
    private Set<String> uploadTokens;
    private Map<String, Raw> files;
    private int feedbackCount;

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.reset();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::exchange);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 7100);
        System.out.println("Stub server listening on http://127.0.0.1:" + s.getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Reloads the whole state from data.json and forgets sessions, codes and uploads. */
    public synchronized void reset() {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sessions = new HashMap<>();
        failures = new HashMap<>();
        captchaSidByPhone = new HashMap<>();
        captchas = new HashMap<>();
        smsBySid = new HashMap<>();
        outbox = new HashMap<>();
        registrations = new HashMap<>();
        savedMenus = new HashMap<>();
        uploadTokens = new HashSet<>();
        files = new HashMap<>();
        feedbackCount = 0;
    }

    /** The last SMS code "sent" to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return outbox.get(phone);
    }

    /** The code drawn in the picture for this s_id, or null. */
    public synchronized String captchaCode(String sid) {
        return captchas.get(sid);
    }

    // ---- plumbing ----

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        Raw out;
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            // the raw request target: "//eam/..." is a path, not a host; a proxy request has a full URL
            String uri = ex.getRequestURI().toString();
            if (uri.matches("(?i)https?://.*")) {
                int slash = uri.indexOf('/', uri.indexOf("//") + 2);
                uri = slash < 0 ? "/" : uri.substring(slash);
            }
            int q = uri.indexOf('?');
            r.path = decode((q < 0 ? uri : uri.substring(0, q)).replace("+", "%2B")).replaceAll("/{2,}", "/");
            r.query = parseForm(q < 0 ? null : uri.substring(q + 1));
            r.host = ex.getRequestHeaders().getFirst("Host");
            if (r.host == null) {
                r.host = "127.0.0.1:" + getPort();
            }
            r.body = readAll(ex.getRequestBody());
            Object answer;
            synchronized (this) {
                answer = route(r);
            }
            out = answer instanceof Raw ? (Raw) answer : json(r, answer);
        } catch (Fail f) {
            status = f.status;
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("err_code", f.code);
            err.put("err_msg", f.getMessage());
            err.put("request_id", "req-" + (++requestCount));
            err.put("s_id", f.sid);
            out = new Raw("application/json;charset=UTF-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = new Raw("text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(status, out.bytes.length == 0 ? -1 : out.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.bytes);
        }
    }

    /** JSON answer; "{host}" in the data becomes this server's address as the client named it. */
    private static Raw json(Req r, Object answer) {
        String s = answer instanceof String ? (String) answer : GSON.toJson(answer);
        s = s.replace("{host}", "http://" + r.host);
        String type = answer instanceof String ? "text/plain;charset=UTF-8" : "application/json;charset=UTF-8";
        return new Raw(type, s.getBytes(StandardCharsets.UTF_8));
    }

    /** Matches method and path; "{x}" segments are captured into r.args. */
    private static boolean on(Req r, String method, String pattern) {
        String[] p = pattern.split("/"), s = r.path.split("/");
        if (!r.method.equals(method) || p.length != s.length) {
            return false;
        }
        List<String> args = new ArrayList<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].startsWith("{")) {
                args.add(s[i]);
            } else if (!p[i].equals(s[i])) {
                return false;
            }
        }
        r.args = args;
        return true;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                m.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String text(Req r) {
        return new String(r.body, StandardCharsets.UTF_8);
    }

    private static JsonObject body(Req r) {
        JsonObject o = GSON.fromJson(text(r), JsonObject.class);
        if (o == null) {
            throw new Fail(400, 10002, "请求体为空");
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private String newId() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }

    private String newCode(String chars, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static Raw png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw("image/png", out.toByteArray());
    }

    // ---- state look-ups ----

    private User user(String phone) {
        for (User u : data.users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private Ent ent(String id) {
        for (Ent e : data.enterprises) {
            if (e.enterprise_id.equals(id)) {
                return e;
            }
        }
        return null;
    }

    private Ent entByInvite(String code) {
        for (Ent e : data.enterprises) {
            if (e.invite_code.equals(code)) {
                return e;
            }
        }
        throw new Fail(400, 20009, "邀请码无效");
    }

    private Session auth(Req r) {
        String cookie = r.ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv[0].equals("session_id") && kv.length == 2 && sessions.containsKey(kv[1])) {
                    return sessions.get(kv[1]);
                }
            }
        }
        throw new Fail(401, 10001, "未登录或登录已失效");
    }

    private static JsonObject userInfo(User u, String entId) {
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        o.remove("password");
        o.remove("enterprises");
        o.remove("tips");
        // a staff record: id is the staff id in this enterprise, as staff_id in the login answer
        o.addProperty("id", u.id + "_" + entId);
        o.addProperty("account_id", u.id);
        o.addProperty("enterprise_id", entId);
        o.addProperty("status", 1);
        o.add("service_list", new JsonArray());
        o.add("user_work_menu", new JsonArray());
        o.add("app_package_list", new JsonArray());
        return o;
    }

    private Map<String, Object> loginBean(Session s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : s.user.enterprises) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("enterprise_id", id);
            e.put("enterprise_name", ent(id).enterprise_name);
            list.add(e);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("session_id", s.id);
        m.put("account_id", s.user.id);
        m.put("staff_id", s.user.id + "_" + s.ent);
        m.put("enterprise_id", s.ent);
        m.put("enterprise_name", s.ent == null ? "" : ent(s.ent).enterprise_name);
        m.put("enterprise_list", list);
        m.put("rsp_login_user", userInfo(s.user, s.ent));
        m.put("app_package_list", new ArrayList<>());
        m.put("type", 1);
        return m;
    }

    /** Sends an SMS code: the stand-in gateway prints it and keeps it in its outbox. */
    private Map<String, Object> sendSms(String phone) {
        String sid = newId(), code = newCode("0123456789", 6);
        smsBySid.put(sid, new String[]{phone, code});
        outbox.put(phone, code);
        System.out.println("[SMS] to " + phone + ": " + code);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("session_id", sid);
        return m;
    }

    /** Checks a code sent by sendSms; sid is the session_id of the send answer. Single use. */
    private void checkSms(String sid, String phone, String code) {
        String[] sms = sid == null ? null : smsBySid.get(sid);
        if (sms == null || !sms[0].equals(phone) || !sms[1].equals(code)) {
            throw new Fail(400, 20007, "短信验证码错误");
        }
        smsBySid.remove(sid);
    }

    private List<String> chosen(Session s, String realm) {
        List<String> saved = savedMenus.get(s.user.id + "_" + s.ent + "/" + realm);
        return saved != null ? saved : data.staff_menus.get(realm);
    }

    private List<Menu> catalog(String realm) {
        if (realm.equals("work")) {
            return data.report_menus;
        }
        List<Menu> all = new ArrayList<>();
        for (Menu g : data.menus) {
            all.addAll(g.children);
        }
        return all;
    }

    private static Menu copy(Menu m, List<String> chosen) {
        Menu c = new Menu();
        c.menuId = m.menuId;
        c.menuName = m.menuName;
        c.code = m.code;
        c.icon = m.icon;
        c.linkAdd = m.linkAdd;
        c.realm = m.realm;
        c.orderNo = m.orderNo;
        c.isChoose = chosen == null ? null : chosen.contains(m.menuId) ? 1 : 0;
        return c;
    }

    private List<Menu> staffMenus(Session s, String realm) {
        List<Menu> out = new ArrayList<>();
        for (String id : chosen(s, realm)) {
            for (Menu m : catalog(realm)) {
                if (m.menuId.equals(id)) {
                    out.add(copy(m, null));
                }
            }
        }
        return out;
    }

    private List<Msg> messages(Session s) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : data.messages) {
            if (m.user_id.equals(s.user.id)) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparing((Msg m) -> Long.parseLong(m.create_time)).reversed());
        return out;
    }

    private int markRead(Session s, List<String> ids) {
        int n = 0;
        for (Msg m : messages(s)) {
            if ((ids == null || ids.contains(m.id)) && !"1".equals(m.read_status)) {
                m.read_status = "1";
                n++;
            }
        }
        return n;
    }

    private byte[] apkBytes() {
        byte[] b = new byte[data.app_version.get("size").getAsInt()];
        new Random(b.length).nextBytes(b);
        return b;
    }

    // ---- endpoints ----

    private Object route(Req r) {
        String eam = "/eam/v1.0/", mc = "/mc/v1.0/", omp = "/omp/";
        if (on(r, "POST", eam + "index/login")) {
            return login(r);
        }
        if (on(r, "GET", eam + "common/{sid}/graphic_verification_codes")) {
            return captchaPicture(r.args.get(0));
        }
        if (on(r, "POST", eam + "common/{phone}/sendmsg")) {
            return sendSms(r.args.get(0));
        }
        if (on(r, "PUT", eam + "index/forget_password")) {
            JsonObject b = body(r);
            String phone = str(b, "mobile");
            checkSms(str(b, "s_id"), phone, str(b, "verify_code"));
            User u = user(phone);
            if (u == null) {
                throw new Fail(400, 20001, "用户不存在");
            }
            u.password = str(b, "new_password");
            return new JsonObject();
        }
        if (on(r, "POST", eam + "regedit/{phone}/msg_code")) {
            entByInvite(r.query.get("invite_code"));
            return sendSms(r.args.get(0));
        }
        if (on(r, "GET", eam + "regedit/get_invite_url")) {
            Ent e = ent(auth(r).ent);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("invite_code", e.invite_code);
            m.put("invite_url", "{host}/invite/" + e.invite_code);
            return m;
        }
        if (on(r, "GET", eam + "regedit/{phone}/{code}")) {
            return verifyRegister(r, r.args.get(0), r.args.get(1));
        }
        if (on(r, "POST", eam + "regedit/{id}/{invite_code}")) {
            return register(r, r.args.get(0), r.args.get(1));
        }
        if (on(r, "GET", "/invite/{code}")) {
            Ent e = entByInvite(r.args.get(0));
            String page = "<html><body><h3>加入" + e.enterprise_name + "</h3><p>邀请码：" + e.invite_code
                    + "</p></body></html>";
            return new Raw("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        }
        if (on(r, "GET", omp + "v1.0/app_versions/check")) {
            return checkVersion(r);
        }
        if (on(r, "GET", omp + "apk/{file}")) {
            if (!r.args.get(0).equals(data.app_version.get("file").getAsString())) {
                throw new Fail(404, 10004, "文件不存在");
            }
            return new Raw("application/vnd.android.package-archive", apkBytes());
        }
        if (on(r, "POST", "/upload")) {
            return upload(r);
        }
        if (r.method.equals("GET") && r.path.startsWith("/files/")) {
            Raw f = files.get(r.path.substring("/files/".length()));
            if (f == null) {
                throw new Fail(404, 10004, "文件不存在");
            }
            return f;
        }
        if (on(r, "GET", "/img/{name}")) {
            return image(r.args.get(0));
        }
        if (on(r, "GET", "/open/url")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("data", r.host + "/svc/" + r.query.get("domain"));
            return m;
        }
        if (r.path.startsWith("/svc/")) {
            return echo(r);
        }

        // everything below needs a session
        Session s = auth(r);
        if (on(r, "GET", eam + "index/user_info")) {
            return loginBean(s);
        }
        if (on(r, "GET", eam + "index/change_enterprise/{enterprise_id}")) {
            String id = r.args.get(0);
            if (!s.user.enterprises.contains(id)) {
                throw new Fail(403, 20011, "不是该企业的成员");
            }
            s.ent = id;
            return userInfo(s.user, id);
        }
        if (on(r, "POST", eam + "index/logout")) {
            sessions.remove(s.id);
            return new JsonObject();
        }
        if (on(r, "PUT", eam + "index/modify_password")) {
            JsonObject b = body(r);
            if (!s.user.password.equals(str(b, "old_password"))) {
                throw new Fail(400, 20010, "原密码错误");
            }
            s.user.password = str(b, "new_password");
            return new JsonObject();
        }
        if (on(r, "PUT", eam + "common/phone/reset")) {
            JsonObject b = body(r);
            String phone = str(b, "new_phone");
            if (!s.user.password.equals(str(b, "password"))) {
                throw new Fail(400, 20010, "密码错误");
            }
            checkSms(str(b, "s_id"), phone, str(b, "verify_code"));
            if (user(phone) != null) {
                throw new Fail(400, 20008, "该手机号已被使用");
            }
            s.user.phone = phone;
            return new JsonObject();
        }
        if (on(r, "PUT", eam + "index/staffs")) {
            JsonObject b = body(r);
            User u = s.user;
            u.head_img = b.has("head_img") ? str(b, "head_img") : u.head_img;
            u.email = b.has("email") ? str(b, "email") : u.email;
            u.wechat_no = b.has("wechat_no") ? str(b, "wechat_no") : u.wechat_no;
            u.remark = b.has("remark") ? str(b, "remark") : u.remark;
            u.birth_day = b.has("birth_day") ? b.get("birth_day").getAsLong() : u.birth_day;
            return userInfo(u, s.ent);
        }
        if (on(r, "GET", eam + "common/{type}/qiniu_token")) {
            // The token is only a random id recorded in uploadTokens. A real Qiniu upload token is
            // a signed string carrying a put policy and deadline; this one is never checked for
            // signature or expiry.
            String token = newId();
            uploadTokens.add(token);
            Map<String, Object> zone = new LinkedHashMap<>();
            zone.put("up_urls", Collections.singletonList("{host}/upload"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("token", token);
            m.put("domain_url", "{host}/files");
            m.put("qiniu_zone", zone);
            return m;
        }
        if (on(r, "GET", eam + "user/msg_tip_sets")) {
            return s.user.tips;
        }
        if (on(r, "PUT", eam + "user/msg_tip_sets")) {
            for (JsonElement e : body(r).getAsJsonArray("msg_tip_set")) {
                Tip t = GSON.fromJson(e, Tip.class);
                s.user.tips.removeIf(old -> old.tip_type == t.tip_type);
                s.user.tips.add(t);
            }
            s.user.tips.sort(Comparator.comparingInt((Tip t) -> t.tip_type));
            return s.user.tips;
        }
        if (on(r, "GET", eam + "app/menus")) {
            List<Menu> out = new ArrayList<>();
            for (Menu g : data.menus) {
                Menu c = copy(g, null);
                c.children = new ArrayList<>();
                for (Menu m : g.children) {
                    c.children.add(copy(m, chosen(s, "enterprise")));
                }
                out.add(c);
            }
            return out;
        }
        if (on(r, "GET", eam + "app/menus/bi")) {
            List<Menu> out = new ArrayList<>();
            for (Menu m : data.report_menus) {
                out.add(copy(m, chosen(s, "work")));
            }
            return out;
        }
        if (on(r, "GET", eam + "app/staff/menus")) {
            return staffMenus(s, "enterprise");
        }
        if (on(r, "GET", eam + "app/staff/menus/bi")) {
            return staffMenus(s, "work");
        }
        if (on(r, "POST", eam + "app/staff_menu")) {
            return saveMenus(r, s);
        }
        if (on(r, "GET", mc + "notify/paging")) {
            List<Msg> all = messages(s);
            int size = Integer.parseInt(r.query.getOrDefault("page_size", "20"));
            int from = Math.min(all.size(), (Integer.parseInt(r.query.getOrDefault("page_num", "1")) - 1) * size);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rows", all.subList(from, Math.min(all.size(), from + size)));
            m.put("total", all.size());
            return m;
        }
        if (on(r, "GET", mc + "notify/statistics/unread")) {
            int n = 0;
            for (Msg m : messages(s)) {
                n += "1".equals(m.read_status) ? 0 : 1;
            }
            return String.valueOf(n);
        }
        if (on(r, "PUT", mc + "notify/read/all")) {
            return String.valueOf(markRead(s, null));
        }
        if (on(r, "PUT", mc + "notify/read/batch")) {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : body(r).getAsJsonArray("ids")) {
                ids.add(e.getAsString());
            }
            return String.valueOf(markRead(s, ids));
        }
        if (on(r, "GET", omp + "v1.0/banners/list")) {
            return data.banners;
        }
        if (on(r, "GET", omp + "v1.0/application/tree/app")) {
            return appTree(r.query.get("name"));
        }
        if (on(r, "POST", omp + "v1.0/suggest")) {
            System.out.println("[feedback] " + s.user.phone + ": " + body(r));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(++feedbackCount));
            return m;
        }
        throw new Fail(404, 10004, "接口不存在: " + r.method + " " + r.path);
    }

    private Object login(Req r) {
        JsonObject b = body(r);
        String phone = str(b, "user_name");
        User u = user(phone);
        boolean ok = u != null && u.password.equals(str(b, "password"));
        String sid = captchaSidByPhone.get(phone);
        if (sid != null) {
            // a picture code is required; any failure draws a new one
            boolean codeOk = sid.equals(str(b, "s_id")) && captchas.get(sid).equalsIgnoreCase(str(b, "verify_code"));
            if (!ok || !codeOk) {
                newCaptcha(sid);
                throw new Fail(400, 20006, (codeOk ? "账号或密码错误，" : "") + "请输入图形验证码", sid);
            }
        } else if (!ok) {
            if (failures.merge(phone, 1, Integer::sum) >= 3) {
                sid = newId();
                captchaSidByPhone.put(phone, sid);
                newCaptcha(sid);
                throw new Fail(400, 20006, "账号或密码错误，请输入图形验证码", sid);
            }
            throw new Fail(400, 20001, "账号或密码错误");
        }
        failures.remove(phone);
        if (sid != null) {
            captchaSidByPhone.remove(phone);
            captchas.remove(sid);
        }
        Session s = new Session();
        s.user = u;
        s.ent = u.enterprises.isEmpty() ? null : u.enterprises.get(0);
        s.id = newId();
        sessions.put(s.id, s);
        return loginBean(s);
    }

    private void newCaptcha(String sid) {
        String code = newCode(CODE_CHARS, 4);
        captchas.put(sid, code);
        System.out.println("[captcha] " + sid + ": " + code);
    }

    private Raw captchaPicture(String sid) {
        String code = captchas.get(sid);
        if (code == null) {
            throw new Fail(404, 10004, "验证码不存在");
        }
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)));
            g.drawLine(random.nextInt(120), random.nextInt(40), random.nextInt(120), random.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(0x808080)));
            g.drawString(code.substring(i, i + 1), 10 + i * 27, 30 + random.nextInt(6) - 3);
        }
        g.dispose();
        return png(img);
    }

    /** A plain square picture for icons and banners, its colour taken from the name. */
    private static Raw image(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return png(img);
    }

    private Object verifyRegister(Req r, String phone, String code) {
        Ent e = entByInvite(r.query.get("invite_code"));
        if (!code.equals(outbox.get(phone))) {
            throw new Fail(400, 20007, "短信验证码错误");
        }
        User u = user(phone);
        // 1 new account, 2 account not yet in this enterprise, 3 already in it
        int ret = u == null ? 1 : u.enterprises.contains(e.enterprise_id) ? 3 : 2;
        String id = newId();
        registrations.put(id, new String[]{phone, e.enterprise_id});
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("ret", ret);
        return m;
    }

    private Object register(Req r, String id, String inviteCode) {
        String[] reg = registrations.get(id);
        if (reg == null || !entByInvite(inviteCode).enterprise_id.equals(reg[1])) {
            throw new Fail(400, 20012, "注册信息无效");
        }
        User u = user(reg[0]);
        if (u == null) {
            String name = r.query.get("name"), password = parseForm(text(r)).get("password");
            if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
                throw new Fail(400, 10002, "请填写姓名和密码");
            }
            u = new User();
            u.id = "u" + (data.users.size() + 1);
            u.phone = reg[0];
            u.staff_name = name;
            u.password = password;
            u.head_img = "";
            u.enterprises = new ArrayList<>();
            u.tips = GSON.fromJson("[{tip_type:5,status:1},{tip_type:6,status:1}]",
                    new TypeToken<List<Tip>>() {}.getType());
            data.users.add(u);
        }
        if (!u.enterprises.contains(reg[1])) {
            u.enterprises.add(reg[1]);
        }
        registrations.remove(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        return m;
    }

    private Object checkVersion(Req r) {
        JsonObject v = data.app_version;
        String asked = r.query.get("version_code");
        int current = asked == null || asked.isEmpty() ? 0 : Integer.parseInt(asked);
        Map<String, Object> m = new LinkedHashMap<>();
        if (Integer.parseInt(v.get("version_code").getAsString()) > current) {
            for (Map.Entry<String, JsonElement> e : v.entrySet()) {
                if (!e.getKey().equals("file") && !e.getKey().equals("size")) {
                    m.put(e.getKey(), e.getValue().getAsString());
                }
            }
            m.put("pkg_size", String.format("%.2f", v.get("size").getAsInt() / 1024.0));
            m.put("download_path", "{host}/omp/apk/" + v.get("file").getAsString());
        }
        return m;
    }

    private Object saveMenus(Req r, Session s) {
        String realm = r.query.get("realm");
        if (!"enterprise".equals(realm) && !"work".equals(realm)) {
            throw new Fail(400, 10002, "realm 无效");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : GSON.fromJson(text(r), JsonArray.class)) {
            items.add(e.getAsJsonObject());
        }
        items.sort(Comparator.comparingInt((JsonObject o) -> o.get("order_no").getAsInt()));
        List<String> ids = new ArrayList<>();
        for (JsonObject o : items) {
            String id = str(o, "menu_id");
            if (catalog(realm).stream().noneMatch(m -> m.menuId.equals(id))) {
                throw new Fail(400, 10002, "菜单不存在: " + id);
            }
            ids.add(id);
        }
        savedMenus.put(s.user.id + "_" + s.ent + "/" + realm, ids);
        return ids;
    }

    private Object appTree(String name) {
        List<AppGroup> out = new ArrayList<>();
        for (AppGroup g : data.app_tree) {
            AppGroup c = new AppGroup();
            c.id = g.id;
            c.name = g.name;
            c.remark = g.remark;
            c.order_no = g.order_no;
            c.application_list = new ArrayList<>();
            for (JsonObject a : g.application_list) {
                if (name == null || a.get("name").getAsString().contains(name)) {
                    c.application_list.add(a);
                }
            }
            if (name == null || !c.application_list.isEmpty()) {
                out.add(c);
            }
        }
        return out;
    }

    /** The storage stand-in's form upload: fields token, key (optional) and file. */
    private Object upload(Req r) {
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        int bi = type == null ? -1 : type.indexOf("boundary=");
        if (bi < 0) {
            throw new Fail(400, 10002, "需要 multipart/form-data");
        }
        String boundary = "--" + type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        String fileType = "application/octet-stream";
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            int n = part.indexOf("name=\"");
            if (h < 0 || n < 0 || n > h) {
                continue;
            }
            String headers = part.substring(0, h), name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            fields.put(name, part.substring(h + 4, part.length() - 2));
            int ct = headers.toLowerCase().indexOf("content-type:");
            if (name.equals("file") && ct >= 0) {
                fileType = headers.substring(ct + 13).split("\r\n")[0].trim();
            }
        }
        // The only check is that this server issued the token. It is never used up or expired, so
        // one token can upload any number of files.
        if (!uploadTokens.contains(fields.get("token"))) {
            throw new Fail(401, 10001, "上传凭证无效");
        }
        if (fields.get("file") == null) {
            throw new Fail(400, 10002, "缺少文件");
        }
        byte[] bytes = fields.get("file").getBytes(StandardCharsets.ISO_8859_1);
        String hash;
        try {
            StringBuilder sb = new StringBuilder();
            // The hash is the lowercase hex SHA-1 of the bytes, for example 40 hex characters.
            // Qiniu's hash is its etag, a URL-safe Base64 of a prefixed SHA-1, so the two formats
            // never match; when no key is sent, this hex text also becomes the key.
            for (byte x : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                sb.append(String.format("%02x", x));
            }
            hash = sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String key = fields.get("key") == null || fields.get("key").isEmpty() ? hash : fields.get("key");
        // An existing key is silently overwritten here. Qiniu refuses a different file under an
        // existing key unless the token's policy allows overwriting.
        files.put(key, new Raw(fileType, bytes));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key", key);
        m.put("hash", hash);
        return m;
    }

    /** A routed com.syvero.open service: echoes the request so a caller can check what it sent. */
    private Object echo(Req r) {
        String rest = r.path.substring("/svc/".length());
        int slash = rest.indexOf('/');
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("method", r.method);
        m.put("domain", slash < 0 ? rest : rest.substring(0, slash));
        m.put("path", slash < 0 ? "/" : rest.substring(slash));
        m.put("query", r.query);
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        if (r.body.length > 0) {
            m.put("content_type", type);
            m.put("body", type != null && type.contains("json")
                    ? GSON.fromJson(text(r), JsonElement.class) : parseForm(text(r)));
        }
        return m;
    }
}
