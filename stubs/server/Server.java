// Stand-in for the media server (Acme Media Server) and the DCO Stream account service (not
// reachable here): one small HTTP server on 127.0.0.1 that serves every /api/* path, /captcha*,
// /device, /subtitle/*, /images/* and /downloads/* the app calls, from the data in data.json beside
// this file, with all state in memory. Start: java -cp <classes>:<jars> server.Server <port> [data.json]
// (port 0 = a free port), or Server.start(port) / stop() from tests.
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers every HTTP request on a loopback port through one handler: handle builds a Request, runs
 * route under a single lock so that one request at a time touches the shared maps and account
 * state, and turns an HttpError into a JSON {"error"} reply with its status. route serves the
 * captcha, device-code, image, subtitle and update paths without a session, then finds the session
 * from the dco_session cookie, a bare cookie value, a Bearer header or a token query parameter,
 * and dispatches on the second path segment. Accounts, library items and tracks are read from
 * data.json when the server is built; sessions, device codes, captcha tokens, sign-in failure
 * counts, profiles and backups live only in memory and are never written out. Media, posters and
 * QR codes are generated on request (short WAV files, gradient or QR PNGs), and offline lease keys
 * are HMACs under a random secret made at each start, so the keys differ between runs.
 */
public final class Server {
    public static final String COOKIE = "dco_session";
    static final long DAY = 24L * 60 * 60 * 1000;
    static final String[] AVATARS = {"orbit", "fox", "cat", "owl", "robot", "mountain"};

    private HttpServer http;
    private final ExecutorService executor;
    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];
    private final long startedAt = System.currentTimeMillis();
    private final JSONObject data;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Session> serverTokens = new HashMap<>();
    private final Map<String, JSONObject> items = new LinkedHashMap<>();
    private final Map<String, JSONObject> tracks = new LinkedHashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, Integer> challenges = new HashMap<>();
    private final Map<String, Long> captchaTokens = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Long> qualityJobs = new HashMap<>();
    private final Map<String, List<Double>> creditsReports = new HashMap<>();
    private final Direct direct = new Direct(this);
    /** Media bytes sent, and ranges refused (416), over direct-streaming data channels; tests read them. */
    public final java.util.concurrent.atomic.AtomicLong directBytes = new java.util.concurrent.atomic.AtomicLong();
    public final java.util.concurrent.atomic.AtomicLong directRefused = new java.util.concurrent.atomic.AtomicLong();
    private int adCounter;
    /** Length of an offline lease (at most 7 days; never past the Plus period); tests set a short one. */
    public volatile long offlineLeaseMs = 7 * DAY;
    /** Lifetime of a TV sign-in code, applied when a code is checked; tests shorten it to let codes run out. */
    public volatile long deviceCodeMs = 600_000;

    // ---------------------------------------------------------------------------------------
    // Start and stop

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Server server = args.length > 1 ? new Server(port, new File(args[1])) : start(port);
        if (args.length > 1) {
            server.http.start();
        }
        System.out.println("DCO Stream server stand-in: " + server.baseUrl());
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with data.json; port() tells the port. */
    public static Server start(int port) throws IOException {
        Server server = new Server(port, null);
        server.http.start();
        return server;
    }

    public final int port() {
        return http.getAddress().getPort();
    }

    public final String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The offered release (data.json "update": versionCode, versionName, minSdk, optional sha256), live: a change is served at once. */
    public final JSONObject update() {
        return data.optJSONObject("update");
    }

    public final void stop() {
        direct.closeAll();
        http.stop(0);
        executor.shutdownNow();
    }

    /** Stops answering (the device is offline) but keeps accounts, sessions and leases; listen() answers again on the same port. */
    public final void pause() {
        http.stop(0);
    }

    public final void listen() throws IOException {
        HttpServer next = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
        next.setExecutor(executor);
        next.createContext("/", this::handle);
        next.start();
        http = next;
    }

    private Server(int port, File dataFile) throws IOException {
        random.nextBytes(secret);
        try {
            data = new JSONObject(readData(dataFile));
            load();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("data.json kunde inte läsas: " + e.getMessage(), e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "dco-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    private static String readData(File file) throws IOException {
        List<File> candidates = new ArrayList<>();
        if (file != null) {
            candidates.add(file);
        }
        String property = System.getProperty("dco.server.data");
        if (property != null) {
            candidates.add(new File(property));
        }
        candidates.add(new File("stubs/server/data.json"));
        candidates.add(new File("data.json"));
        try {
            File code = new File(Server.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File dir = code; dir != null; dir = dir.getParentFile()) {
                candidates.add(new File(dir, "stubs/server/data.json"));
                candidates.add(new File(dir, "server/data.json"));
            }
        } catch (Exception ignored) {
            // No code source: only the other places.
        }
        for (File candidate : candidates) {
            if (candidate.isFile()) {
                return new String(Files.readAllBytes(candidate.toPath()), StandardCharsets.UTF_8);
            }
        }
        try (InputStream in = Server.class.getResourceAsStream("/server/data.json")) {
            if (in != null) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        }
        throw new IOException("stubs/server/data.json saknas");
    }

    private void load() throws Exception {
        JSONArray list = data.getJSONArray("accounts");
        for (int i = 0; i < list.length(); i++) {
            Account account = new Account(list.getJSONObject(i), startedAt);
            accounts.put(account.email.toLowerCase(Locale.ROOT), account);
            account.backups.add(new JSONObject().put("createdAt", startedAt - DAY).put("state", new JSONObject(account.state.toString())));
        }
        JSONArray library = data.getJSONArray("library");
        for (int i = 0; i < library.length(); i++) {
            JSONObject item = library.getJSONObject(i);
            items.put(item.getString("id"), item);
        }
        JSONArray music = data.optJSONArray("music");
        for (int i = 0; music != null && i < music.length(); i++) {
            JSONObject track = music.getJSONObject(i);
            tracks.put(track.getString("id"), track);
        }
    }

    // ---------------------------------------------------------------------------------------
    // State

    static final class Account {
        final String id;
        String name;
        final String email;
        final String password;
        final long plusUntil;
        final boolean direct;
        final boolean server;
        /** false: the media server has no music folder. */
        final boolean music;
        /** pin, profiles, watchlist {profileKey: [ids]}, progress {profileKey: {id: {...}}}, channels: what a backup holds. */
        JSONObject state;
        final List<JSONObject> backups = new ArrayList<>();

        Account(JSONObject o, long now) throws Exception {
            id = o.getString("id");
            name = o.getString("name");
            email = o.getString("email");
            password = o.getString("password");
            int days = o.optInt("plusDays");
            plusUntil = days == 0 ? 0 : now + days * DAY;
            direct = o.optBoolean("direct");
            server = o.optBoolean("server", true);
            music = o.optBoolean("music", true);
            state = new JSONObject();
            state.put("pin", o.isNull("pin") ? JSONObject.NULL : o.optString("pin"));
            state.put("profiles", o.optJSONArray("profiles") != null ? o.getJSONArray("profiles") : new JSONArray());
            JSONObject watch = new JSONObject();
            JSONArray saved = o.optJSONArray("watchlist");
            if (saved != null) {
                JSONArray profiles = state.getJSONArray("profiles");
                watch.put(profiles.length() > 0 ? profiles.getJSONObject(0).getString("id") : "-", saved);
            }
            state.put("watchlist", watch);
            state.put("progress", new JSONObject());
            state.put("channels", o.has("liveTv") ? parseM3u(o.getString("liveTv"), new JSONArray()) : new JSONArray());
        }

        boolean plus() {
            return plusUntil > System.currentTimeMillis();
        }

        String pin() {
            return state.isNull("pin") ? null : state.optString("pin");
        }

        JSONArray profiles() {
            return state.optJSONArray("profiles");
        }

        JSONObject profile(String profileId) {
            JSONArray profiles = profiles();
            for (int i = 0; profileId != null && i < profiles.length(); i++) {
                if (profileId.equals(profiles.optJSONObject(i).optString("id"))) {
                    return profiles.optJSONObject(i);
                }
            }
            return null;
        }

        boolean profilesRequired() {
            return profiles().length() > 1 || (pin() != null && profiles().length() > 0);
        }
    }

    static final class Session {
        final String token;
        final String serverToken;
        final Account account;
        String profile;

        Session(String token, String serverToken, Account account) {
            this.token = token;
            this.serverToken = serverToken;
            this.account = account;
        }
    }

    static final class Device {
        final String secret;
        final String code;
        final long createdAt;
        String status = "pending";
        Account account;

        Device(String secret, String code, long createdAt) {
            this.secret = secret;
            this.code = code;
            this.createdAt = createdAt;
        }
    }

    /** An error response: {"error": message} with the status. */
    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---------------------------------------------------------------------------------------
    // HTTP plumbing

    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final Headers headers;
        final byte[] body;
        final String host;
        private JSONObject json;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            URI uri = exchange.getRequestURI();
            path = uri.getPath();
            query = form(uri.getRawQuery());
            headers = exchange.getRequestHeaders();
            body = readAll(exchange.getRequestBody());
            String h = headers.getFirst("Host");
            host = h != null ? h : "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        boolean isForm() {
            String type = header("Content-Type");
            return type != null && type.startsWith("application/x-www-form-urlencoded");
        }

        /** The JSON body, or an object of the form fields; empty when there is no body. */
        JSONObject json() {
            if (json == null) {
                try {
                    String text = text().trim();
                    if (isForm() && !text.startsWith("{")) {
                        json = new JSONObject();
                        for (Map.Entry<String, String> field : form(text).entrySet()) {
                            json.put(field.getKey(), field.getValue());
                        }
                    } else {
                        json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                    }
                } catch (Exception e) {
                    throw new HttpError(400, "Ogiltig begäran.");
                }
            }
            return json;
        }
    }

    static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();

        static Reply json(int status, Object json) {
            Reply reply = new Reply();
            reply.status = status;
            reply.body = String.valueOf(json).getBytes(StandardCharsets.UTF_8);
            return reply;
        }

        static Reply bytes(String type, byte[] body) {
            Reply reply = new Reply();
            reply.type = type;
            reply.body = body;
            return reply;
        }

        static Reply html(int status, String html) {
            Reply reply = bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            reply.status = status;
            return reply;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            synchronized (lock) {
                reply = route(request);
            }
            if (request.method.equals("HEAD")) {
                reply.body = null;
            }
        } catch (HttpError e) {
            reply = Reply.json(e.status, error(e.getMessage()));
        } catch (Throwable e) {
            reply = Reply.json(500, error("Serverfel: " + e));
        }
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", reply.type);
        headers.set("Cache-Control", "no-store");
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            headers.add(header.getKey(), header.getValue());
        }
        try (OutputStream out = exchange.getResponseBody()) {
            if (reply.body == null || reply.body.length == 0 || reply.status == 204) {
                exchange.sendResponseHeaders(reply.status, -1);
            } else {
                exchange.sendResponseHeaders(reply.status, reply.body.length);
                out.write(reply.body);
            }
        }
    }

    static JSONObject error(String message) {
        return obj("error", message);
    }

    static JSONObject obj(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1] == null ? JSONObject.NULL : pairs[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    // ---------------------------------------------------------------------------------------
    // Routing

    private Reply route(Request r) throws Exception {
        String p = r.path;
        if (p.equals("/") || p.equals("/api")) {
            return Reply.json(200, obj("service", "DCO Stream server stand-in", "name", data.getJSONObject("server").optString("name")));
        }
        if (p.equals("/captcha") || p.equals("/captcha/")) {
            return captchaPage(null);
        }
        if (p.equals("/captcha/verify")) {
            return captchaVerify(r);
        }
        if (p.equals("/captcha/done")) {
            return Reply.html(200, page("Klart", "<p>Tack! Du kan gå tillbaka till appen.</p>"));
        }
        if (p.equals("/device")) {
            return devicePage(r);
        }
        if (p.startsWith("/images/")) {
            return Reply.bytes("image/png", image(p.substring(8).replace(".png", "")));
        }
        if (p.startsWith("/subtitle/")) {
            return subtitle(p);
        }
        if (p.equals("/downloads/android-version.json")) {
            JSONObject update = data.getJSONObject("update");
            return Reply.json(200, obj("versionCode", update.getInt("versionCode"), "versionName", update.getString("versionName"),
                    "minSdk", update.optInt("minSdk", 21), "sha256", update.has("sha256") ? update.getString("sha256") : hex(sha256(apk()))));
        }
        if (p.equals("/downloads/app-android.apk")) {
            if (!String.valueOf(data.getJSONObject("update").getInt("versionCode")).equals(r.query.get("version"))) {
                throw new HttpError(404, "Versionen finns inte.");
            }
            return Reply.bytes("application/vnd.android.package-archive", apk());
        }
        if (!p.startsWith("/api/")) {
            throw new HttpError(404, "Sidan finns inte.");
        }
        switch (p) {
            case "/api/login":
                return login(r);
            case "/api/register":
                return register(r);
            case "/api/login/slides":
                return slides();
            case "/api/device/code":
                return deviceCode(r);
            case "/api/device/poll":
                return devicePoll(r);
            case "/api/device/approve":
                return deviceApprove(r);
            case "/api/ads/decision":
                String url = r.query.get("url");
                return url == null || url.isEmpty() ? Reply.json(204, "") : Reply.json(200, obj("url", url));
            default:
                break;
        }
        Session s = session(r, true);
        Account a = s.account;
        String[] parts = p.substring(1).split("/");
        String id = parts.length > 2 ? parts[2] : "";
        switch (parts.length > 1 ? parts[1] : "") {
            case "logout":
                sessions.remove(s.token);
                serverTokens.remove(s.serverToken);
                return Reply.json(200, new JSONObject()).header("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0");
            case "account":
                return id.equals("delete") ? deleteAccount(r, s) : Reply.json(200, user(s));
            case "server":
                if (id.equals("status")) {
                    return Reply.json(200, obj("connected", a.server, "online", a.server && serverOnline(),
                            "error", !a.server ? "Ingen server är kopplad till kontot." : serverOnline() ? null : "Servern svarar inte."));
                }
                if (!a.server) {
                    throw new HttpError(404, "Ingen server är kopplad till kontot.");
                }
                return Reply.json(200, obj("serverName", data.getJSONObject("server").optString("name"), "authToken", s.serverToken, "online", serverOnline()));
            case "library":
                return Reply.json(200, library(s));
            case "music":
                return Reply.json(200, music(s));
            case "tracks":
                JSONObject item = item(id);
                return Reply.json(200, obj("tracks", item.optJSONArray("audio") != null ? item.getJSONArray("audio") : new JSONArray(), "duration", item.optDouble("duration")));
            case "search":
                return Reply.json(200, search(r.query.get("query"), r.query.get("type")));
            case "match":
                return match(r);
            case "stream":
                JSONArray intro = item(id).optJSONArray("intro");
                return Reply.json(200, obj("url", "/api/media/" + id, "introStart", intro == null ? null : intro.getDouble(0), "introEnd", intro == null ? null : intro.getDouble(1)));
            case "credits":
                return credits(r, id);
            case "progress":
                return progress(r, s, id);
            case "watchlist":
                return watchlist(r, s);
            case "quality":
                return quality(r, id);
            case "media":
                return media(r, s, id);
            case "ads":
                return ad(r.query.get("placement"), "1".equals(r.query.get("tv")));
            case "profiles":
                return Reply.json(200, profiles(r, s, id));
            case "live-tv":
                return liveTv(r, a);
            case "offline":
                return Reply.json(200, lease(s, id));
            case "backup":
                return backup(r, s, id);
            case "direct":
                return direct.control(s, id, r.json());
            default:
                throw new HttpError(404, "Okänd adress.");
        }
    }

    // ---------------------------------------------------------------------------------------
    // Sign-in, captcha, sessions

    private Session session(Request r, boolean required) {
        String token = null;
        String cookie = r.header("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                part = part.trim();
                if (part.startsWith(COOKIE + "=")) {
                    token = part.substring(COOKIE.length() + 1);
                } else if (token == null && !part.isEmpty() && part.indexOf('=') < 0) {
                    token = part;
                }
            }
        }
        String auth = r.header("Authorization");
        if (token == null && auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = auth.substring(7).trim();
        }
        if (token == null) {
            token = r.query.get("token");
        }
        Session session = token == null ? null : sessions.get(token);
        if (session == null && token != null) {
            session = serverTokens.get(token);
        }
        if (session == null && required) {
            throw new HttpError(401, "Logga in igen.");
        }
        return session;
    }

    private Session newSession(Account account) {
        Session session = new Session(token(24), token(24), account);
        sessions.put(session.token, session);
        serverTokens.put(session.serverToken, session);
        return session;
    }

    private static String cookieHeader(Session session) {
        return COOKIE + "=" + session.token + "; Path=/; HttpOnly; SameSite=Lax";
    }

    private Reply login(Request r) throws Exception {
        JSONObject body = r.json();
        String email = body.optString("email").trim().toLowerCase(Locale.ROOT);
        String password = body.optString("password");
        if (email.isEmpty() || password.isEmpty()) {
            throw new HttpError(400, "Ange e-postadress och lösenord.");
        }
        if (failures.getOrDefault(email, 0) >= 3) {
            String captcha = body.optString("captcha");
            Long valid = captchaTokens.remove(captcha);
            if (valid == null || valid < System.currentTimeMillis()) {
                return Reply.json(428, obj("error", "Bekräfta att du inte är en robot för att logga in.", "captcha", true));
            }
        }
        Account account = accounts.get(email);
        if (account == null || !account.password.equals(password)) {
            failures.merge(email, 1, Integer::sum);
            // 400, not 401: the app reads 401/403 on its sign-in load as an expired cookie and would hide this text.
            throw new HttpError(400, "Fel e-postadress eller lösenord.");
        }
        failures.remove(email);
        Session session = newSession(account);
        return Reply.json(200, user(session)).header("Set-Cookie", cookieHeader(session));
    }

    private Reply register(Request r) throws Exception {
        JSONObject body = r.json();
        String name = body.optString("name").trim();
        String email = body.optString("email").trim();
        String password = body.optString("password");
        if (name.isEmpty() || name.length() > 40) {
            throw new HttpError(400, "Ange ditt namn.");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new HttpError(400, "Ange en giltig e-postadress.");
        }
        if (password.length() < 8) {
            throw new HttpError(400, "Lösenordet måste ha minst åtta tecken.");
        }
        if (accounts.containsKey(email.toLowerCase(Locale.ROOT))) {
            throw new HttpError(409, "Det finns redan ett konto med den e-postadressen.");
        }
        Account account = new Account(obj("id", "u-" + token(6), "name", name, "email", email, "password", password, "plusDays", 0, "server", true), System.currentTimeMillis());
        accounts.put(email.toLowerCase(Locale.ROOT), account);
        Session session = newSession(account);
        return Reply.json(200, user(session)).header("Set-Cookie", cookieHeader(session));
    }

    private Reply deleteAccount(Request r, Session s) {
        JSONObject body = r.json();
        if (!"DELETE".equals(body.optString("confirm"))) {
            throw new HttpError(400, "Skriv DELETE för att bekräfta.");
        }
        if (!s.account.password.equals(body.optString("password"))) {
            throw new HttpError(403, "Fel lösenord.");
        }
        accounts.remove(s.account.email.toLowerCase(Locale.ROOT));
        sessions.values().removeIf(session -> session.account == s.account);
        serverTokens.values().removeIf(session -> session.account == s.account);
        return Reply.json(200, obj("deleted", true)).header("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0");
    }

    private JSONObject user(Session s) {
        Account a = s.account;
        JSONObject profile = selectedProfile(s);
        long expired = a.plusUntil > 0 && !a.plus() ? a.plusUntil : 0;
        return obj("id", a.id, "name", a.name, "email", a.email, "plus", a.plus(), "profilesRequired", a.profilesRequired(),
                "selectedProfile", profile == null ? null : profile.optString("id"),
                "profileName", profile == null ? null : profile.optString("name"),
                "childProfile", profile != null && profile.optBoolean("child"),
                "profileAvatar", profile == null ? "orbit" : profile.optString("avatar", "orbit"),
                "plusExpiredAt", expired);
    }

    /** The session's profile while it exists and may be used (child profiles need Plus). */
    private JSONObject selectedProfile(Session s) {
        JSONObject profile = s.account.profile(s.profile);
        if (profile == null || (profile.optBoolean("child") && !s.account.plus())) {
            return null;
        }
        return profile;
    }

    private String profileKey(Session s) {
        JSONObject profile = selectedProfile(s);
        return profile == null ? "-" : profile.optString("id");
    }

    private Reply captchaPage(String message) {
        int a = 2 + random.nextInt(8);
        int b = 2 + random.nextInt(8);
        String id = token(8);
        challenges.put(id, a + b);
        String html = "<h1>Kontroll</h1><p>Bekräfta att du inte är en robot.</p>"
                + (message == null ? "" : "<p class=\"fel\">" + message + "</p>")
                + "<form id=\"f\" method=\"post\" action=\"/captcha/verify\"><input type=\"hidden\" name=\"id\" value=\"" + id + "\">"
                + "<label>Vad är " + a + " + " + b + "? <input name=\"answer\" inputmode=\"numeric\" autofocus></label>"
                + "<button type=\"submit\">Fortsätt</button></form>"
                + "<script>document.getElementById('f').onsubmit=function(e){e.preventDefault();"
                + "fetch('/captcha/verify',{method:'POST',headers:{'Content-Type':'application/json'},"
                + "body:JSON.stringify({id:this.id.value,answer:this.answer.value})}).then(function(r){return r.json();})"
                + ".then(function(j){if(j.token){location.replace('/captcha/done#'+j.token);}else{location.reload();}});};</script>";
        return Reply.html(200, page("Kontroll", html));
    }

    private Reply captchaVerify(Request r) {
        JSONObject body = r.json();
        Integer answer = challenges.remove(body.optString("id"));
        boolean right = answer != null && String.valueOf(answer).equals(body.optString("answer").trim());
        if (!right) {
            if (r.isForm()) {
                return captchaPage("Fel svar, försök igen.");
            }
            throw new HttpError(400, "Fel svar, försök igen.");
        }
        String token = token(16);
        captchaTokens.put(token, System.currentTimeMillis() + 10 * 60 * 1000);
        if (r.isForm()) {
            Reply reply = Reply.html(303, page("Klart", "<a href=\"/captcha/done#" + token + "\">Fortsätt</a>"));
            return reply.header("Location", "/captcha/done#" + token);
        }
        return Reply.json(200, obj("token", token));
    }

    static String page(String title, String body) {
        return "<!doctype html><html lang=\"sv\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title><style>body{font-family:sans-serif;background:#090c12;color:#eee;padding:24px}"
                + "input,button{font-size:18px;margin:6px 0;display:block}.fel{color:#f77}</style></head><body>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------------------------------
    // Device (QR) login

    private Reply deviceCode(Request r) throws Exception {
        devices.values().removeIf(this::expired);
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            code.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        code.insert(4, '-');
        Device device = new Device(token(16), code.toString(), System.currentTimeMillis());
        devices.put(device.secret, device);
        String url = "http://" + r.host + "/device?code=" + device.code.replace("-", "");
        String qr = "data:image/png;base64," + Base64.getEncoder().encodeToString(qr(url));
        return Reply.json(200, obj("secret", device.secret, "deviceSecret", device.secret, "code", device.code, "qr", qr,
                "expiresIn", deviceCodeMs / 1000, "verificationUrl", url));
    }

    private Reply devicePoll(Request r) {
        Device device = devices.get(r.json().optString("deviceSecret"));
        if (device == null || expired(device)) {
            throw new HttpError(410, "Koden har gått ut. Skapa en ny kod.");
        }
        if (device.status.equals("approved")) {
            devices.remove(device.secret);
            Session session = newSession(device.account);
            return Reply.json(200, obj("status", "approved")).header("Set-Cookie", cookieHeader(session));
        }
        if (device.status.equals("denied")) {
            devices.remove(device.secret);
        }
        return Reply.json(200, obj("status", device.status));
    }

    private boolean expired(Device device) {
        return device.createdAt + deviceCodeMs < System.currentTimeMillis();
    }

    private Device pendingDevice(String code) {
        String wanted = code == null ? "" : code.replace("-", "").trim().toUpperCase(Locale.ROOT);
        for (Device device : devices.values()) {
            if (device.code.replace("-", "").equals(wanted) && device.status.equals("pending") && !expired(device)) {
                return device;
            }
        }
        throw new HttpError(410, "Koden har gått ut eller används redan.");
    }

    /** A signed-in client approves or denies a TV code: {code, approve}. */
    private Reply deviceApprove(Request r) {
        Session s = session(r, true);
        JSONObject body = r.json();
        Device device = pendingDevice(body.optString("code"));
        device.status = body.optBoolean("approve", true) ? "approved" : "denied";
        device.account = s.account;
        return Reply.json(200, obj("status", device.status));
    }

    /** The page the QR code opens on a phone: sign in and approve or deny the TV. */
    private Reply devicePage(Request r) {
        String code = r.query.getOrDefault("code", "");
        if (r.method.equals("POST")) {
            JSONObject form = r.json();
            code = form.optString("code");
            String email = form.optString("email").trim().toLowerCase(Locale.ROOT);
            Account account = accounts.get(email);
            try {
                if (failures.getOrDefault(email, 0) >= 3) {
                    throw new HttpError(428, "För många försök. Logga in i appen och gör kontrollen först.");
                }
                if (account == null || !account.password.equals(form.optString("password"))) {
                    failures.merge(email, 1, Integer::sum);
                    throw new HttpError(401, "Fel e-postadress eller lösenord.");
                }
                failures.remove(email);
                Device device = pendingDevice(code);
                boolean approve = !"deny".equals(form.optString("action"));
                device.status = approve ? "approved" : "denied";
                device.account = account;
                return Reply.html(200, page("Klart", approve ? "<p>Klart! TV:n loggas in nu.</p>" : "<p>Inloggningen nekades.</p>"));
            } catch (HttpError e) {
                return Reply.html(e.status, devicePage(code, e.getMessage()));
            }
        }
        return Reply.html(200, devicePage(code, null));
    }

    private static String devicePage(String code, String message) {
        String safe = code.replaceAll("[^A-Za-z0-9-]", "");
        return page("Logga in på TV:n", "<h1>Logga in på TV:n</h1>" + (message == null ? "" : "<p class=\"fel\">" + message + "</p>")
                + "<form method=\"post\" action=\"/device\"><label>Kod <input name=\"code\" value=\"" + safe + "\"></label>"
                + "<label>E-post <input name=\"email\" type=\"email\"></label><label>Lösenord <input name=\"password\" type=\"password\"></label>"
                + "<button name=\"action\" value=\"approve\">Godkänn</button><button name=\"action\" value=\"deny\">Neka</button></form>");
    }

    // ---------------------------------------------------------------------------------------
    // Library, music, search, titles

    private boolean serverOnline() {
        return data.optJSONObject("server").optBoolean("online", true);
    }

    private JSONObject item(String id) {
        JSONObject item = items.get(id);
        if (item == null) {
            item = tracks.get(id);
        }
        if (item == null) {
            throw new HttpError(404, "Titeln finns inte på servern.");
        }
        return item;
    }

    private void requireProfile(Session s) {
        if ((s.account.plus() || s.account.profilesRequired()) && selectedProfile(s) == null) {
            throw new HttpError(403, "Välj en profil först.");
        }
        if (!s.account.server) {
            throw new HttpError(404, "Ingen server är kopplad till kontot.");
        }
    }

    private JSONArray library(Session s) throws Exception {
        requireProfile(s);
        JSONObject profile = selectedProfile(s);
        String key = profileKey(s);
        JSONArray saved = s.account.state.getJSONObject("watchlist").optJSONArray(key);
        JSONObject progress = s.account.state.getJSONObject("progress").optJSONObject(key);
        JSONArray result = new JSONArray();
        for (JSONObject item : items.values()) {
            if (profile != null && profile.optBoolean("child") && item.optInt("ageRating") > profile.optInt("maxAge")) {
                continue;
            }
            JSONObject mark = progress == null ? null : progress.optJSONObject(item.getString("id"));
            result.put(itemJson(item, contains(saved, item.getString("id")), mark));
        }
        // The account's music tracks, with their covers under /images like the other posters.
        JSONArray music = music(s);
        for (int i = 0; i < music.length(); i++) {
            JSONObject track = music.getJSONObject(i);
            result.put(track.put("poster", track.getString("poster").replace("/api/media/", "/images/cover-") + ".png"));
        }
        return result;
    }

    private JSONObject itemJson(JSONObject item, boolean saved, JSONObject mark) throws Exception {
        String id = item.getString("id");
        JSONArray subtitles = new JSONArray();
        JSONArray files = item.optJSONArray("subtitles");
        for (int i = 0; files != null && i < files.length(); i++) {
            String file = files.getJSONObject(i).getString("file");
            subtitles.put(obj("title", file, "url", "/subtitle/" + id + "/" + file));
        }
        double position = mark == null ? 0 : mark.optDouble("position");
        return obj("id", id, "title", item.optString("title"), "type", item.optString("type", "Movie"), "mediaKind", "video",
                "streamUrl", "/api/media/" + id, "updatedAt", item.optString("updatedAt", "2024-01-01T00:00:00Z"),
                "poster", "/images/" + item.optString("poster", "poster") + ".png",
                "backdrop", "/images/" + item.optString("backdrop", "backdrop") + ".png",
                "summary", item.optString("summary"), "year", item.optString("year"), "progress", position,
                "duration", item.optDouble("duration"), "saved", saved, "subtitles", subtitles,
                "seriesKey", item.has("seriesKey") ? item.getString("seriesKey") : null, "season", item.optInt("season"),
                "episodeNumber", item.optInt("episodeNumber"), "seriesTitle", item.has("seriesTitle") ? item.getString("seriesTitle") : null,
                "genres", item.optJSONArray("genres") != null ? item.getJSONArray("genres") : new JSONArray(),
                "cast", item.optJSONArray("cast") != null ? item.getJSONArray("cast") : new JSONArray(),
                "sourceTitle", item.optString("title"), "episodeTitle", item.optString("episodeTitle"),
                "artist", "", "album", "", "trackNumber", 0, "musicProvider", "",
                "watchedSeconds", mark != null && mark.optBoolean("completed") ? item.optDouble("duration") : position,
                "communityRating", item.optDouble("communityRating", 0), "ageRating", item.optInt("ageRating"));
    }

    private JSONArray music(Session s) throws Exception {
        requireProfile(s);
        JSONArray result = new JSONArray();
        for (JSONObject track : s.account.music ? tracks.values() : List.<JSONObject>of()) {
            String id = track.getString("id");
            result.put(obj("id", id, "title", track.optString("title"), "type", "Audio", "mediaKind", "audio",
                    "streamUrl", "/api/media/" + id, "poster", "/api/media/" + track.optString("cover"), "summary", "",
                    "year", track.optString("year"), "duration", track.optDouble("duration"), "subtitles", new JSONArray(),
                    "genres", new JSONArray(), "cast", new JSONArray(), "artist", track.optString("artist"),
                    "album", track.optString("album"), "trackNumber", track.optInt("trackNumber"), "musicProvider", "TheAudioDB"));
        }
        return result;
    }

    private JSONArray search(String query, String type) throws Exception {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        JSONArray catalogue = data.getJSONArray("catalogue");
        JSONArray result = new JSONArray();
        for (int i = 0; i < catalogue.length() && !q.isEmpty(); i++) {
            JSONObject entry = catalogue.getJSONObject(i);
            if ((type == null || type.equals(entry.optString("type"))) && entry.optString("title").toLowerCase(Locale.ROOT).contains(q)) {
                result.put(entry);
            }
        }
        return result;
    }

    /** {id, match}: the title (for an episode its series) takes the chosen entry's title, year and summary. */
    private Reply match(Request r) throws Exception {
        JSONObject body = r.json();
        JSONObject item = item(body.optString("id"));
        JSONObject chosen = body.optJSONObject("match");
        JSONArray catalogue = data.getJSONArray("catalogue");
        JSONObject entry = null;
        for (int i = 0; chosen != null && i < catalogue.length(); i++) {
            if (catalogue.getJSONObject(i).optString("id").equals(chosen.optString("id"))) {
                entry = catalogue.getJSONObject(i);
            }
        }
        if (entry == null) {
            throw new HttpError(404, "Träffen finns inte längre.");
        }
        String seriesKey = item.optString("seriesKey", null);
        for (JSONObject other : items.values()) {
            if (other == item || (seriesKey != null && seriesKey.equals(other.optString("seriesKey", null)))) {
                if (seriesKey != null) {
                    other.put("seriesTitle", entry.getString("title"));
                } else {
                    other.put("title", entry.getString("title")).put("summary", entry.optString("summary")).put("year", entry.optString("year"));
                }
                other.put("updatedAt", java.time.Instant.now().toString());
            }
        }
        return Reply.json(200, obj("matched", entry.getString("id")));
    }

    private Reply credits(Request r, String id) {
        JSONObject item = item(id);
        List<Double> reports = creditsReports.computeIfAbsent(id, k -> new ArrayList<>());
        if (r.method.equals("POST")) {
            double seconds = r.json().optDouble("seconds", Double.NaN);
            if (Double.isNaN(seconds) || seconds < 0 || seconds > item.optDouble("duration")) {
                throw new HttpError(400, "Ogiltig tidpunkt.");
            }
            reports.add(seconds);
        }
        Double start = item.has("credits") ? item.optDouble("credits") : null;
        Double suggested = null;
        if (!reports.isEmpty()) {
            double sum = 0;
            for (double value : reports) {
                sum += value;
            }
            suggested = Math.round(sum / reports.size() * 10) / 10.0;
        }
        return Reply.json(200, obj("start", start, "suggested", suggested));
    }

    private Reply progress(Request r, Session s, String id) throws Exception {
        JSONObject item = item(id);
        JSONObject body = r.json();
        double position = Math.max(0, body.optDouble("position", 0));
        double duration = body.optDouble("duration", item.optDouble("duration"));
        boolean completed = body.optBoolean("completed") && duration > 0 && position >= 0.95 * duration;
        JSONObject all = s.account.state.getJSONObject("progress");
        String key = profileKey(s);
        if (!all.has(key)) {
            all.put(key, new JSONObject());
        }
        all.getJSONObject(key).put(id, obj("position", position, "duration", duration, "completed", completed, "at", System.currentTimeMillis()));
        return Reply.json(200, obj("position", position, "completed", completed));
    }

    private Reply watchlist(Request r, Session s) throws Exception {
        JSONObject body = r.json();
        String id = body.optString("id");
        item(id);
        JSONObject all = s.account.state.getJSONObject("watchlist");
        String key = profileKey(s);
        JSONArray old = all.optJSONArray(key);
        JSONArray list = new JSONArray();
        for (int i = 0; old != null && i < old.length(); i++) {
            if (!old.getString(i).equals(id)) {
                list.put(old.getString(i));
            }
        }
        boolean saved = body.optBoolean("saved");
        if (saved) {
            list.put(id);
        }
        all.put(key, list);
        return Reply.json(200, obj("id", id, "saved", saved));
    }

    /** {maxHeight}: 0 or at least the source height plays the original; others are "prepared" in about 1.5 s. */
    private Reply quality(Request r, String id) {
        JSONObject item = item(id);
        int height = r.json().optInt("maxHeight", r.query.containsKey("maxHeight") ? Integer.parseInt(r.query.get("maxHeight")) : 0);
        if (height <= 0 || height >= item.optInt("height", 1080)) {
            return Reply.json(200, obj("progress", 100, "url", "/api/media/" + id, "maxHeight", 0));
        }
        long started = qualityJobs.computeIfAbsent(id + "@" + height, k -> System.currentTimeMillis());
        int progress = (int) Math.min(100, (System.currentTimeMillis() - started) * 100 / 1500);
        return Reply.json(200, obj("progress", progress, "url", progress < 100 ? null : "/api/media/" + id + "?maxHeight=" + height,
                "retryAfterMs", 500, "maxHeight", height));
    }

    // ---------------------------------------------------------------------------------------
    // Bytes: media, subtitles, images, update package

    private Reply media(Request r, Session s, String id) {
        byte[] bytes = mediaBytes(id, r.query.get("maxHeight"));
        if (bytes == null) {
            throw new HttpError(404, "Filen finns inte.");
        }
        String type = isCover(id) ? "image/png" : "audio/wav";
        return range(r, type, bytes);
    }

    /** The bytes behind /api/media/<id>: a WAV file as long as the title or track, a PNG for covers; null if unknown. */
    final byte[] mediaBytes(String id, String maxHeight) {
        if (isCover(id)) {
            return image("cover-" + id);
        }
        JSONObject item = items.containsKey(id) ? items.get(id) : tracks.get(id);
        if (item == null) {
            return null;
        }
        int variant = maxHeight == null ? 0 : Integer.parseInt(maxHeight.replaceAll("[^0-9]", "0"));
        return wav(id + "/" + variant, (int) Math.round(item.optDouble("duration", 60)));
    }

    /** A WAV file (8-bit mono, one sample a second) of generated samples, so a player knows its duration. */
    static byte[] wav(String name, int seconds) {
        byte[] bytes = generated(name, 44 + seconds);
        java.nio.ByteBuffer.wrap(bytes, 0, 44).order(java.nio.ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + seconds)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1).putInt(1).putInt(1)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(seconds);
        return bytes;
    }

    private boolean isCover(String id) {
        for (JSONObject track : tracks.values()) {
            if (id.equals(track.optString("cover"))) {
                return true;
            }
        }
        return false;
    }

    static Reply range(Request r, String type, byte[] bytes) {
        long total = bytes.length;
        String range = r.header("Range");
        Reply reply;
        if (range != null && range.startsWith("bytes=")) {
            String spec = range.substring(6).split(",")[0].trim();
            int dash = spec.indexOf('-');
            long start;
            long end;
            try {
                if (dash == 0) {
                    start = Math.max(0, total - Long.parseLong(spec.substring(1)));
                    end = total - 1;
                } else {
                    start = Long.parseLong(spec.substring(0, dash));
                    end = dash == spec.length() - 1 ? total - 1 : Math.min(total - 1, Long.parseLong(spec.substring(dash + 1)));
                }
            } catch (RuntimeException e) {
                start = total;
                end = 0;
            }
            if (start >= total || start > end) {
                reply = Reply.json(416, error("Intervallet ligger utanför filen."));
                reply.header("Content-Range", "bytes */" + total);
                return reply;
            }
            byte[] part = new byte[(int) (end - start + 1)];
            System.arraycopy(bytes, (int) start, part, 0, part.length);
            reply = Reply.bytes(type, part);
            reply.status = 206;
            reply.header("Content-Range", "bytes " + start + "-" + end + "/" + total);
        } else {
            reply = Reply.bytes(type, bytes);
        }
        return reply.header("Accept-Ranges", "bytes");
    }

    private Reply subtitle(String path) throws Exception {
        String[] parts = path.split("/");
        if (parts.length == 4) {
            JSONObject item = items.get(parts[2]);
            JSONArray files = item == null ? null : item.optJSONArray("subtitles");
            String name = URLDecoder.decode(parts[3], "UTF-8");
            for (int i = 0; files != null && i < files.length(); i++) {
                if (files.getJSONObject(i).getString("file").equals(name)) {
                    return Reply.bytes("application/x-subrip; charset=utf-8", files.getJSONObject(i).getString("text").getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        throw new HttpError(404, "Undertexten finns inte.");
    }

    /** The update package that the build makes with aapt from stubs/server/update-apk (see pom.xml). */
    private byte[] apk() {
        try {
            return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getProperty("dco.server.apk", "target/update/app-android.apk")));
        } catch (IOException e) {
            throw new HttpError(404, "Uppdateringen finns inte.");
        }
    }

    /** Deterministic stand-in bytes: a readable header, then pseudo-random data. */
    static byte[] generated(String name, int size) {
        byte[] bytes = new byte[Math.max(64, size)];
        new Random(name.hashCode() * 1_000_003L).nextBytes(bytes);
        byte[] head = ("DCOMEDIA " + name + "\n").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(head, 0, bytes, 0, Math.min(head.length, bytes.length));
        return bytes;
    }

    /** A small PNG for an image name (poster-*, backdrop-*, ad-*, cover-*): a two-colour gradient. */
    static byte[] image(String name) {
        int width = name.startsWith("poster") ? 60 : name.startsWith("ad") ? 192 : name.startsWith("cover") ? 64 : 160;
        int height = name.startsWith("poster") ? 90 : name.startsWith("ad") ? 48 : name.startsWith("cover") ? 64 : 90;
        int hash = name.hashCode();
        int r0 = 40 + (hash & 0x7f);
        int g0 = 40 + ((hash >> 8) & 0x7f);
        int b0 = 40 + ((hash >> 16) & 0x7f);
        return png(width, height, (x, y) -> {
            int shade = 255 - y * 120 / height;
            return ((r0 * shade / 255) << 16) | ((g0 * shade / 255) << 8) | (b0 * shade / 255);
        });
    }

    /** A QR code PNG (zxing) for the text, 6 pixels a module, 4 modules of quiet zone. */
    static byte[] qr(String text) throws Exception {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, 4);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, hints);
        int scale = 6;
        return png(matrix.getWidth() * scale, matrix.getHeight() * scale, (x, y) -> matrix.get(x / scale, y / scale) ? 0 : 0xffffff);
    }

    interface Pixels {
        int rgb(int x, int y);
    }

    static byte[] png(int width, int height, Pixels pixels) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    int rgb = pixels.rgb(x, y);
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!deflater.finished()) {
                compressed.write(buffer, 0, deflater.deflate(buffer));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeInt(header, width);
            writeInt(header, height);
            header.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", compressed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        writeInt(out, body.length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(name);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16 & 0xff);
        out.write(value >>> 8 & 0xff);
        out.write(value & 0xff);
    }

    // ---------------------------------------------------------------------------------------
    // Ads, login slides

    private Reply ad(String placement, boolean tv) throws Exception {
        JSONArray ads = data.getJSONArray("ads");
        List<JSONObject> matching = new ArrayList<>();
        for (int i = 0; i < ads.length(); i++) {
            if (ads.getJSONObject(i).optString("placement").equals(placement)) {
                matching.add(ads.getJSONObject(i));
            }
        }
        if (matching.isEmpty()) {
            return Reply.json(204, "");
        }
        JSONObject ad = matching.get(adCounter++ % matching.size());
        return Reply.json(200, obj("image", "/images/" + ad.getString("image") + ".png", "link", ad.optString("link"), "label", ad.optString("label")));
    }

    private Reply slides() throws Exception {
        JSONArray slides = data.getJSONArray("slides");
        JSONArray result = new JSONArray();
        for (int i = 0; i < slides.length(); i++) {
            JSONObject slide = slides.getJSONObject(i);
            result.put(obj("title", slide.getString("title"), "backdrop", "/images/" + slide.getString("image") + ".png"));
        }
        return Reply.json(200, result);
    }

    // ---------------------------------------------------------------------------------------
    // Profiles and PIN

    private JSONObject profileStatus(Session s) {
        Account a = s.account;
        JSONObject profile = selectedProfile(s);
        return obj("enabled", a.plus(), "hasPin", a.pin() != null, "adultPinRequired", a.pin() != null, "profiles", a.profiles(),
                "selectedProfile", profile == null ? null : profile.optString("id"));
    }

    private void checkPin(Account a, String pin) {
        if (a.pin() != null && !a.pin().equals(pin)) {
            throw new HttpError(403, "Fel PIN-kod.");
        }
    }

    private JSONObject profiles(Request r, Session s, String action) throws Exception {
        Account a = s.account;
        JSONObject body = r.json();
        JSONArray profiles = a.profiles();
        switch (action) {
            case "":
                return profileStatus(s);
            case "select": {
                JSONObject profile = a.profile(body.optString("id"));
                if (profile == null) {
                    throw new HttpError(404, "Profilen finns inte.");
                }
                if (profile.optBoolean("child")) {
                    if (!a.plus()) {
                        throw new HttpError(403, "Barnprofiler kräver DCO Plus.");
                    }
                } else {
                    checkPin(a, body.optString("pin"));
                }
                s.profile = profile.getString("id");
                return profileStatus(s);
            }
            case "save": {
                String name = body.optString("name").trim();
                if (name.isEmpty() || name.length() > 24) {
                    throw new HttpError(400, "Ange ett namn på högst 24 tecken.");
                }
                boolean child = body.optBoolean("child");
                if (!a.plus()) {
                    throw new HttpError(403, child ? "Barnprofiler kräver DCO Plus." : "Profiler ingår i DCO Plus.");
                }
                String pin = body.optString("pin");
                if (a.pin() != null) {
                    checkPin(a, pin);
                } else if (!pin.isEmpty()) {
                    setPin(a, pin, body.optString("confirmPin"));
                }
                String avatar = body.optString("avatar");
                if (!java.util.Arrays.asList(AVATARS).contains(avatar)) {
                    avatar = "orbit";
                }
                int maxAge = body.optInt("maxAge");
                if (maxAge != 0 && maxAge != 7 && maxAge != 11 && maxAge != 15) {
                    throw new HttpError(400, "Ogiltig åldersgräns.");
                }
                JSONObject profile = body.has("id") ? a.profile(body.optString("id")) : null;
                if (body.has("id") && profile == null) {
                    throw new HttpError(404, "Profilen finns inte.");
                }
                if (profile == null) {
                    if (profiles.length() >= 6) {
                        throw new HttpError(400, "Kontot har redan sex profiler.");
                    }
                    profile = obj("id", "p-" + token(4));
                    profiles.put(profile);
                }
                profile.put("name", name).put("avatar", avatar).put("child", child).put("maxAge", child ? maxAge : 0);
                return profileStatus(s);
            }
            case "delete": {
                JSONObject profile = a.profile(body.optString("id"));
                if (profile == null) {
                    throw new HttpError(404, "Profilen finns inte.");
                }
                checkPin(a, body.optString("pin"));
                int adults = 0;
                for (int i = 0; i < profiles.length(); i++) {
                    adults += profiles.getJSONObject(i).optBoolean("child") ? 0 : 1;
                }
                if (!profile.optBoolean("child") && adults <= 1) {
                    throw new HttpError(400, "Den sista vuxenprofilen kan inte tas bort.");
                }
                JSONArray kept = new JSONArray();
                for (int i = 0; i < profiles.length(); i++) {
                    if (profiles.getJSONObject(i) != profile) {
                        kept.put(profiles.getJSONObject(i));
                    }
                }
                a.state.put("profiles", kept);
                for (Session session : sessions.values()) {
                    if (session.account == a && profile.getString("id").equals(session.profile)) {
                        session.profile = null;
                    }
                }
                return profileStatus(s);
            }
            case "pin":
                if (body.optBoolean("remove")) {
                    if (a.pin() == null) {
                        throw new HttpError(400, "Kontot har ingen PIN-kod.");
                    }
                    checkPin(a, body.optString("pin"));
                    a.state.put("pin", JSONObject.NULL);
                } else {
                    checkPin(a, body.optString("pin"));
                    setPin(a, body.optString("newPin"), body.optString("confirmPin"));
                }
                return profileStatus(s);
            default:
                throw new HttpError(404, "Okänd profilåtgärd.");
        }
    }

    private static void setPin(Account a, String pin, String confirm) throws Exception {
        if (!pin.matches("[0-9]{4}")) {
            throw new HttpError(400, "PIN-koden ska vara fyra siffror.");
        }
        if (!pin.equals(confirm)) {
            throw new HttpError(400, "PIN-koderna stämmer inte överens.");
        }
        a.state.put("pin", pin);
    }

    // ---------------------------------------------------------------------------------------
    // Live TV (M3U)

    private Reply liveTv(Request r, Account a) throws Exception {
        JSONObject body = r.json();
        String action = body.optString("action");
        JSONArray channels = a.state.getJSONArray("channels");
        switch (action) {
            case "":
                break;
            case "import":
                JSONArray parsed = parseM3u(body.optString("text"), channels);
                if (parsed.length() == 0) {
                    throw new HttpError(400, "Listan innehåller inga kanaler.");
                }
                a.state.put("channels", parsed);
                break;
            case "clear":
                a.state.put("channels", new JSONArray());
                break;
            case "favorite":
                boolean found = false;
                for (int i = 0; i < channels.length(); i++) {
                    if (channels.getJSONObject(i).getString("id").equals(body.optString("id"))) {
                        channels.getJSONObject(i).put("favorite", body.optBoolean("favorite"));
                        found = true;
                    }
                }
                if (!found) {
                    throw new HttpError(404, "Kanalen finns inte.");
                }
                break;
            default:
                throw new HttpError(400, "Okänd åtgärd.");
        }
        return Reply.json(200, obj("channels", a.state.getJSONArray("channels")));
    }

    /** Channels of an M3U text (#EXTINF lines with group-title, then the URL); favourites kept from before. */
    static JSONArray parseM3u(String text, JSONArray before) throws Exception {
        JSONArray channels = new JSONArray();
        String name = null;
        String group = "";
        for (String line : text.split("\\r?\\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                // The title follows the first comma outside the quoted attributes and may hold commas itself.
                java.util.regex.Matcher title = java.util.regex.Pattern.compile("^#EXTINF:[^,\"]*(?:\"[^\"]*\"[^,\"]*)*,(.*)$").matcher(line);
                name = title.find() ? title.group(1).trim() : "";
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("group-title=\"([^\"]*)\"").matcher(line);
                group = m.find() ? m.group(1) : "";
            } else if (line.matches("[A-Za-z][A-Za-z0-9+.-]*://\\S+") && channels.length() < 2000) {
                String id = hex(sha256(line.getBytes(StandardCharsets.UTF_8))).substring(0, 12);
                boolean favorite = false;
                for (int i = 0; i < before.length(); i++) {
                    if (before.getJSONObject(i).getString("id").equals(id)) {
                        favorite = before.getJSONObject(i).optBoolean("favorite");
                    }
                }
                channels.put(obj("id", id, "name", name == null || name.isEmpty() ? line : name, "group", group, "url", line, "favorite", favorite));
                name = null;
                group = "";
            }
        }
        return channels;
    }

    // ---------------------------------------------------------------------------------------
    // Offline leases (DCO Plus)

    private JSONObject lease(Session s, String id) throws Exception {
        Account a = s.account;
        item(id);
        if (a.plusUntil == 0) {
            throw new HttpError(403, "Nedladdningar ingår i DCO Plus.");
        }
        if (!a.plus()) {
            throw new HttpError(403, "DCO Plus har löpt ut. Förnya för att ladda ner.");
        }
        JSONObject profile = selectedProfile(s);
        if (profile == null && a.profiles().length() > 0) {
            throw new HttpError(403, "Välj en profil först.");
        }
        if (profile != null && profile.optBoolean("child")) {
            throw new HttpError(403, "Nedladdningar hör till vuxenprofilen.");
        }
        long now = System.currentTimeMillis();
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        byte[] key = java.util.Arrays.copyOf(mac.doFinal((a.id + "|" + id).getBytes(StandardCharsets.UTF_8)), 16);
        return obj("id", id, "leasedAt", now, "expiresAt", Math.min(now + Math.min(offlineLeaseMs, 7 * DAY), a.plusUntil), "plusUntil", a.plusUntil,
                "key", Base64.getEncoder().encodeToString(key), "email", a.email, "profile", profile == null ? "" : profile.getString("id"));
    }

    // ---------------------------------------------------------------------------------------
    // Backups

    private Reply backup(Request r, Session s, String action) throws Exception {
        Account a = s.account;
        long now = System.currentTimeMillis();
        if (a.backups.isEmpty() || now - a.backups.get(a.backups.size() - 1).getLong("createdAt") >= DAY) {
            a.backups.add(obj("createdAt", now, "state", new JSONObject(a.state.toString())));
        }
        while (a.backups.size() > 5) {
            a.backups.remove(0);
        }
        switch (action) {
            case "": {
                JSONArray copies = new JSONArray();
                for (int i = a.backups.size() - 1; i >= 0; i--) {
                    JSONObject copy = a.backups.get(i);
                    copies.put(obj("createdAt", copy.getLong("createdAt"), "profiles", copy.getJSONObject("state").getJSONArray("profiles").length()));
                }
                return Reply.json(200, obj("copies", copies));
            }
            case "export":
                return Reply.json(200, obj("format", "dco-stream-backup", "version", 1, "exportedAt", now, "account", a.email,
                        "data", new JSONObject(a.state.toString())));
            case "restore": {
                JSONObject body = r.json();
                if (!body.optBoolean("confirm")) {
                    throw new HttpError(400, "Bekräfta återställningen.");
                }
                JSONObject state = null;
                if (body.has("createdAt")) {
                    for (JSONObject copy : a.backups) {
                        if (copy.getLong("createdAt") == body.optLong("createdAt")) {
                            state = copy.getJSONObject("state");
                        }
                    }
                    if (state == null) {
                        throw new HttpError(404, "Kopian finns inte längre.");
                    }
                } else {
                    JSONObject file = body.optJSONObject("backup");
                    state = file == null ? null : file.optJSONObject("data");
                    if (file == null || !"dco-stream-backup".equals(file.optString("format")) || state == null || state.optJSONArray("profiles") == null) {
                        throw new HttpError(400, "Filen är ingen säkerhetskopia från DCO Stream.");
                    }
                }
                JSONObject restored = new JSONObject(state.toString());
                for (String key : new String[]{"watchlist", "progress"}) {
                    if (restored.optJSONObject(key) == null) {
                        restored.put(key, new JSONObject());
                    }
                }
                if (restored.optJSONArray("channels") == null) {
                    restored.put("channels", new JSONArray());
                }
                if (!restored.has("pin")) {
                    restored.put("pin", JSONObject.NULL);
                }
                a.backups.add(obj("createdAt", now, "state", a.state)); // the replaced data is kept as a copy first
                a.backups.subList(0, Math.max(0, a.backups.size() - 5)).clear();
                a.state = restored;
                for (Session session : sessions.values()) {
                    if (session.account == a) {
                        session.profile = null;
                    }
                }
                return Reply.json(200, obj("restored", true));
            }
            default:
                throw new HttpError(404, "Okänd adress.");
        }
    }

    // ---------------------------------------------------------------------------------------
    // Direct streaming (status; the WebRTC loopback end is in Direct)

    boolean directEnabled(Session s) {
        return s.account.direct;
    }

    // ---------------------------------------------------------------------------------------
    // Small helpers

    String token(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return hex(value);
    }

    static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, "UTF-8");
                map.put(key, eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : "");
            } catch (Exception ignored) {
                // A malformed pair is skipped.
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            if (out.size() > 8 * 1024 * 1024) {
                throw new HttpError(413, "Begäran är för stor.");
            }
        }
        return out.toByteArray();
    }

    static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
