package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The app's one client for the media server and the account service. Every call goes to the base
 * URL in prefs "dco_stream_android" / "api_base_url" (default https://videoservice.example). The
 * cookie argument is sent as a Cookie header when it has the form name=value, otherwise as a bearer
 * token (ServerInfo.authToken, a player auth_token). A body of null means GET, a body means POST.
 * Error responses become ValidationException(message from {"error": …}, HTTP status). Like the
 * Kotlin object it replaces, it declares no checked exceptions except on sendDirectRequest.
 */
public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();

    public static final String PREFS = "dco_stream_android";
    public static final String KEY_BASE_URL = "api_base_url";
    public static final String KEY_COOKIE = "account_cookie_v2";
    public static final String DEFAULT_BASE_URL = "https://videoservice.example";

    private static final long LEASE_MAX_MS = 7L * 24 * 60 * 60 * 1000;
    private static final int MAX_JSON = 8 * 1024 * 1024;
    private static volatile Context appContext;
    private static volatile boolean noApplicationThread;

    private ApiClient() {
    }

    // ---------------------------------------------------------------------------------------
    // Base URL

    /** The server base URL without a trailing slash; remembers the application context. */
    public static String baseUrl(Context context) {
        remember(context);
        return baseUrl();
    }

    /** The server base URL for callers without a Context (uses the context seen first). */
    public static String baseUrl() {
        SharedPreferences prefs = prefs();
        String url = prefs == null ? null : prefs.getString(KEY_BASE_URL, null);
        if (url == null || url.trim().isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /** Stores another base URL (runs and tests point it at http://127.0.0.1:<port>). */
    public static void setBaseUrl(Context context, String url) {
        remember(context);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, 0).edit();
        if (url == null || url.trim().isEmpty()) {
            editor.remove(KEY_BASE_URL);
        } else {
            editor.putString(KEY_BASE_URL, url.trim());
        }
        editor.commit();
    }

    /** Keeps the application context for calls that come without one. */
    public static void remember(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    /** The running application (a new one per Robolectric test), else the context seen last. */
    private static Context context() {
        if (!noApplicationThread) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    return (Context) app;
                }
            } catch (Throwable ignored) {
                // No Android runtime (plain JVM): the remembered context or the default applies.
                noApplicationThread = true;
            }
        }
        return appContext;
    }

    private static SharedPreferences prefs() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFS, 0);
    }

    /** An absolute URL for a server path ("/api/…"); absolute URLs are returned unchanged. */
    public static String resolve(String url) {
        if (url == null) {
            return null;
        }
        return url.startsWith("/") ? baseUrl() + url : url;
    }

    // ---------------------------------------------------------------------------------------
    // Requests

    /** The response body of a request (GET without body, POST with one). */
    public final JSONObject sendRequest(String path, String cookie, JSONObject body) {
        return object(exchange(path, cookie, body, false).text);
    }

    /** The full request: (response body, cookie the response set or null). */
    public final Pair<JSONObject, String> sendRequest(String path, String cookie, JSONObject body, boolean followRedirects) {
        Response response = exchange(path, cookie, body, followRedirects);
        return new Pair<>(object(response.text), response.cookie);
    }

    public final JSONObject fetchAllowedEndpoint(String path, String cookie, JSONObject body) {
        return sendRequest(path, cookie, body);
    }

    public final JSONObject post(String path, String cookie, JSONObject body) {
        return sendRequest(path, cookie, body);
    }

    /** Control calls of direct (WebRTC) streaming: "status", "start", "offer", "close". */
    public final JSONObject sendDirectRequest(String action, String cookie, JSONObject body) throws ValidationException {
        return sendRequest("/api/direct/" + action, cookie, body == null && !"status".equals(action) ? new JSONObject() : body);
    }

    // ---------------------------------------------------------------------------------------
    // Account, server, library

    /** E-mail login; the cookie the server sets (name=value). 428 asks for a captcha. */
    public final String login(String email, String password, String captcha) {
        JSONObject body = new JSONObject();
        put(body, "email", email);
        put(body, "password", password);
        if (captcha != null && !captcha.isEmpty()) {
            put(body, "captcha", captcha);
        }
        return requireCookie(exchange("/api/login", null, body, false));
    }

    /** A new account without DCO Plus; the session cookie. */
    public final String register(String name, String email, String password) {
        JSONObject body = new JSONObject();
        put(body, "name", name);
        put(body, "email", email);
        put(body, "password", password);
        return requireCookie(exchange("/api/register", null, body, false));
    }

    public final AuthenticatedUser getAccount(String cookie, boolean refresh) {
        return parseUser(sendRequest(refresh ? "/api/account?refresh=1" : "/api/account", cookie, null));
    }

    /** The media server linked to the account, or null when none is linked. */
    public final ServerInfo getServer(String cookie, boolean refresh) {
        try {
            JSONObject json = sendRequest(refresh ? "/api/server?refresh=1" : "/api/server", cookie, null);
            return json.length() == 0 ? null : parseServer(json);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            if (e instanceof ValidationException && Integer.valueOf(404).equals(((ValidationException) e).errorCode)) {
                return null;
            }
            throw sneaky(e);
        }
    }

    public final ServerInfo fetchServer(String cookie, boolean refresh) {
        return getServer(cookie, refresh);
    }

    /** The library of the server, requested with its authToken. */
    public final List<LibraryItem> fetchLibrary(ServerInfo server, boolean forceSync) {
        if (server == null) {
            return new ArrayList<>();
        }
        return parseItems(exchange(forceSync ? "/api/library?sync=1" : "/api/library", server.authToken, null, false).text);
    }

    public final List<LibraryItem> listItems(ServerInfo server, boolean forceSync) {
        return fetchLibrary(server, forceSync);
    }

    /** Music tracks (LibraryItems with mediaKind "audio"). */
    public final List<LibraryItem> fetchMusic(String cookie) {
        return parseItems(exchange("/api/music", cookie, null, false).text);
    }

    /** Backdrops for the login screen; no cookie. */
    public final List<LoginSlide> fetchLoginSlides() {
        JSONArray array = array(exchange("/api/login/slides", null, null, false).text, "slides");
        List<LoginSlide> slides = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                slides.add(new LoginSlide(o.optString("title"), resolve(text(o, "backdrop", text(o, "imageUrl", "")))));
            }
        }
        return slides;
    }

    /** (track labels, duration in seconds) of a title. */
    public final Pair<List<String>, Double> getAudioTracks(String cookie, String itemId) {
        JSONObject json = sendRequest("/api/tracks/" + itemId, cookie, null);
        JSONArray array = json.optJSONArray("tracks");
        List<String> tracks = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject track = array.optJSONObject(i);
            tracks.add(track == null ? array.optString(i) : text(track, "title", track.optString("language")));
        }
        return new Pair<>(tracks, json.optDouble("duration", 0.0));
    }

    /** Metadata search for a new match; type "tv" or "movie". */
    public final JSONArray search(String cookie, String query, String type) {
        return array(exchange("/api/search?query=" + encode(query) + "&type=" + encode(type), cookie, null, false).text, "results");
    }

    /** Applies a search result (one element of search()) to a title. */
    public final JSONObject applyMatch(String cookie, String itemId, JSONObject match) {
        JSONObject body = new JSONObject();
        put(body, "id", itemId);
        put(body, "match", match);
        return sendRequest("/api/match", cookie, body);
    }

    /** The intro range (start, end) in seconds, or null when the title has none. */
    public final Pair<Double, Double> fetchStream(String cookie, String itemId) {
        JSONObject json = sendRequest("/api/stream/" + itemId, cookie, null);
        if (json.isNull("introStart") || json.isNull("introEnd")) {
            return null;
        }
        return new Pair<>(json.optDouble("introStart"), json.optDouble("introEnd"));
    }

    /** The credits mark (start, suggested) in seconds; both may be null. */
    public final CreditsMark fetchPlaybackInfo(String cookie, String itemId) {
        JSONObject json = sendRequest("/api/credits/" + itemId, cookie, null);
        return new CreditsMark(number(json, "start"), number(json, "suggested"));
    }

    /** Uploads a watch position (seconds). */
    public final void reportProgress(String cookie, String itemId, double position, double duration, boolean completed) {
        JSONObject body = new JSONObject();
        put(body, "position", position);
        put(body, "duration", duration);
        put(body, "completed", completed);
        sendRequest("/api/progress/" + itemId, cookie, body);
    }

    // ---------------------------------------------------------------------------------------
    // Player

    /** The URL to play for a stream URL (no pre-roll: the same URL), or null. */
    public final String getAdDecisionUrl(String url, boolean forceRefresh) {
        Response response = exchange("/api/ads/decision?url=" + encode(url) + "&refresh=" + (forceRefresh ? 1 : 0), storedCookie(), null, false);
        if (response.status == 204) {
            return null;
        }
        JSONObject json = object(response.text);
        return json.isNull("url") ? null : resolve(json.optString("url"));
    }

    /** An ad creative for "browse" or "pause", or null when there is none. */
    public final AdData fetchAdBanner(String cookie, String placement, boolean compact) {
        Response response = exchange("/api/ads?placement=" + encode(placement) + "&tv=" + (compact ? 1 : 0), cookie, null, false);
        JSONObject json = object(response.text);
        if (response.status == 204 || json.length() == 0) {
            return null;
        }
        return parseAd(json);
    }

    /**
     * Asks the server for the stream capped at maxHeight (0 = original) and polls while it prepares,
     * reporting 0..100 to onProgress. Stops with CancellationException once isStale answers TRUE.
     */
    public final Serializable resolveQualityUrl(String token, String mediaId, int maxHeight, Function0 isStale, Function1 onProgress) {
        JSONObject body = new JSONObject();
        put(body, "maxHeight", maxHeight);
        long deadline = System.currentTimeMillis() + 5 * 60 * 1000;
        while (true) {
            if (isStale != null && Boolean.TRUE.equals(isStale.invoke())) {
                throw new CancellationException("Kvalitetsbytet avbröts.");
            }
            JSONObject json = sendRequest("/api/quality/" + mediaId, token, body);
            if (onProgress != null) {
                onProgress.invoke(Math.max(0, Math.min(100, json.optInt("progress", 0))));
            }
            if (!json.isNull("url") && !json.optString("url").isEmpty()) {
                return resolve(json.optString("url"));
            }
            if (System.currentTimeMillis() > deadline) {
                throw sneaky(new ValidationException("Servern hann inte förbereda kvaliteten.", 504));
            }
            sleep(Math.max(100, json.optLong("retryAfterMs", 700)));
        }
    }

    // ---------------------------------------------------------------------------------------
    // Profiles and device login

    /** action null → the plain list; otherwise POST /api/profiles/<action> ("pin", "save", "delete", "select"). */
    public final ProfileStatus fetchProfiles(String cookie, String action, JSONObject body) {
        if (action == null || action.isEmpty()) {
            return parseProfileStatus(sendRequest("/api/profiles", cookie, null));
        }
        return parseProfileStatus(sendRequest("/api/profiles/" + action, cookie, body != null ? body : new JSONObject()));
    }

    /** Chooses the profile of this session (pin "" when none is needed). */
    public final ProfileStatus selectProfile(String cookie, String profileId, String pin) {
        JSONObject body = new JSONObject();
        put(body, "id", profileId);
        put(body, "pin", pin == null ? "" : pin);
        return fetchProfiles(cookie, "select", body);
    }

    /** A new QR login code; no cookie. */
    public final DeviceCode requestDeviceCode() {
        return parseDeviceCode(sendRequest("/api/device/code", null, new JSONObject()));
    }

    // ---------------------------------------------------------------------------------------
    // Offline downloads (DCO Plus)

    /**
     * Takes an offline lease, downloads the media and stores it AES-encrypted as
     * files/offline-library/<id>.bin beside <id>.json. onProgress gets whole percentages;
     * isCancelled answering TRUE aborts and removes the partial copy.
     */
    public final void downloadMedia(Context context, LibraryItem item, String cookie, Function1 onProgress, Function0 isCancelled) {
        remember(context);
        File dir = new File(context.getFilesDir(), "offline-library");
        dir.mkdirs();
        File bin = new File(dir, item.id + ".bin");
        File part = new File(dir, item.id + ".part");
        File jsonFile = new File(dir, item.id + ".json");
        JSONObject lease = sendRequest("/api/offline/" + item.id, cookie, new JSONObject());
        byte[] key = android.util.Base64.decode(lease.optString("key"), android.util.Base64.NO_WRAP);
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        HttpURLConnection connection = null;
        try {
            connection = open(resolve(item.streamUrl), cookie, false);
            connection.setRequestMethod("GET");
            int status = connection.getResponseCode();
            if (status != 200 && status != 206) {
                throw error(status, read(connection.getErrorStream(), MAX_JSON));
            }
            long total = connection.getContentLengthLong();
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new CipherOutputStream(new FileOutputStream(part), cipher)) {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (isCancelled != null && Boolean.TRUE.equals(isCancelled.invoke())) {
                        throw new CancellationException("Nedladdningen avbröts.");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                    if (percent != lastPercent && onProgress != null) {
                        lastPercent = percent;
                        onProgress.invoke(percent);
                    }
                }
            }
            if (total > 0 && done != total) {
                throw new IOException("Nedladdningen avbröts innan filen var klar.");
            }
            if (!part.renameTo(bin)) {
                throw new IOException("Nedladdningen kunde inte sparas.");
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
            JSONObject entry = new JSONObject();
            entry.put("id", item.id);
            entry.put("title", item.title);
            entry.put("type", item.type);
            entry.put("mediaKind", item.mediaKind);
            entry.put("streamUrl", item.streamUrl);
            entry.put("poster", item.poster == null ? JSONObject.NULL : item.poster);
            entry.put("email", text(lease, "email", prefs.getString("offline_email", "")));
            entry.put("profile", text(lease, "profile", prefs.getString("offline_profile", "")));
            entry.put("position", (long) (item.progress * 1000));
            entry.put("duration", (long) (item.duration * 1000));
            entry.put("pendingProgress", false);
            entry.put("size", done);
            entry.put("iv", android.util.Base64.encodeToString(iv, android.util.Base64.NO_WRAP));
            copyLease(lease, entry);
            writeText(jsonFile, entry.toString());
            if (onProgress != null && lastPercent != 100) {
                onProgress.invoke(100);
            }
        } catch (Throwable e) {
            part.delete();
            throw sneaky(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Renews the lease of a downloaded item (internet needed); returns the updated item JSON. */
    public final JSONObject renewOfflineLease(Context context, String cookie, JSONObject offlineItem) {
        remember(context);
        try {
            String id = offlineItem.getString("id");
            JSONObject lease = sendRequest("/api/offline/" + id, cookie, new JSONObject());
            if (!lease.optString("key").equals(offlineItem.optString("key"))) {
                throw new ValidationException("Nedladdningen behöver laddas ner igen.", 409);
            }
            JSONObject entry = new JSONObject(offlineItem.toString());
            copyLease(lease, entry);
            writeText(new File(new File(context.getFilesDir(), "offline-library"), id + ".json"), entry.toString());
            return entry;
        } catch (Exception e) {
            throw sneaky(e);
        }
    }

    /**
     * Prepares offline playback: checks the lease and decrypts the copy into
     * cache/offline-playback.media, which is returned.
     */
    public static File renewDownload(Context context, JSONObject offlineItem) {
        remember(context);
        try {
            if (!isOfflineLeaseValid(context, offlineItem)) {
                throw new ValidationException("Anslut till internet för att förnya DCO Plus-behörigheten.", 403);
            }
            File bin = new File(new File(context.getFilesDir(), "offline-library"), offlineItem.getString("id") + ".bin");
            File target = new File(context.getCacheDir(), "offline-playback.media");
            byte[] key = android.util.Base64.decode(offlineItem.getString("key"), android.util.Base64.NO_WRAP);
            byte[] iv = android.util.Base64.decode(offlineItem.getString("iv"), android.util.Base64.NO_WRAP);
            try (InputStream in = new CipherInputStream(new FileInputStream(bin), cipher(Cipher.DECRYPT_MODE, key, iv));
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return target;
        } catch (Exception e) {
            throw sneaky(e);
        }
    }

    /** The offline items of the account and profile last signed in, sorted by title. */
    public static List<JSONObject> listOfflineItems(Context context) {
        remember(context);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        String email = prefs.getString("offline_email", null);
        String profile = prefs.getString("offline_profile", null);
        File[] files = new File(context.getFilesDir(), "offline-library").listFiles();
        List<JSONObject> items = new ArrayList<>();
        if (files == null) {
            return items;
        }
        for (File file : files) {
            if (!file.getName().endsWith(".json")) {
                continue;
            }
            try {
                JSONObject item = new JSONObject(readText(file));
                if (email != null && email.equals(item.optString("email")) && (profile == null || profile.equals(item.optString("profile")))) {
                    items.add(item);
                }
            } catch (Exception ignored) {
                // An unreadable entry is left out.
            }
        }
        Collections.sort(items, (a, b) -> a.optString("title").compareToIgnoreCase(b.optString("title")));
        return items;
    }

    /**
     * The lease holds when it was given to the account and adult profile signed in on this device,
     * has not expired, lasts at most 7 days, ends within the Plus period, was not issued in the
     * device's future, and the encrypted copy is there.
     */
    public static boolean isOfflineLeaseValid(Context context, JSONObject offlineItem) {
        if (context == null || offlineItem == null) {
            return false;
        }
        remember(context);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        long now = System.currentTimeMillis();
        long expiresAt = offlineItem.optLong("expiresAt");
        long leasedAt = offlineItem.optLong("leasedAt");
        String id = offlineItem.optString("id");
        return expiresAt > now && leasedAt > 0 && leasedAt <= now + 5 * 60 * 1000 && expiresAt - leasedAt <= LEASE_MAX_MS
                && !prefs.getBoolean("offline_child", false)
                && offlineItem.optString("email").equals(prefs.getString("offline_email", null))
                && expiresAt <= offlineItem.optLong("plusUntil") && offlineItem.optString("profile").equals(prefs.getString("offline_profile", null))
                && !offlineItem.optString("key").isEmpty() && !id.isEmpty()
                && new File(new File(context.getFilesDir(), "offline-library"), id + ".bin").isFile();
    }

    private static void copyLease(JSONObject lease, JSONObject entry) throws JSONException {
        entry.put("leasedAt", lease.optLong("leasedAt", System.currentTimeMillis()));
        entry.put("expiresAt", lease.optLong("expiresAt"));
        entry.put("key", lease.optString("key"));
        entry.put("plusUntil", lease.optLong("plusUntil"));
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws Exception {
        if (key.length != 16 && key.length != 32) {
            throw new ValidationException("Ogiltig nyckel för nedladdningen.", 500);
        }
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    // ---------------------------------------------------------------------------------------
    // Parsers

    public static LibraryItem parseLibraryItem(JSONObject o) {
        JSONArray subtitleArray = o.optJSONArray("subtitles");
        List<Subtitle> subtitles = new ArrayList<>();
        for (int i = 0; subtitleArray != null && i < subtitleArray.length(); i++) {
            JSONObject s = subtitleArray.optJSONObject(i);
            if (s != null) {
                subtitles.add(new Subtitle(opt(s, "title"), resolve(text(s, "url", ""))));
            }
        }
        String seriesKey = opt(o, "seriesKey");
        return new LibraryItem(o.optString("id"), text(o, "title", ""), text(o, "type", seriesKey != null ? "Series" : "Movie"),
                text(o, "mediaKind", "video"), resolve(text(o, "streamUrl", "")), opt(o, "updatedAt"),
                resolve(opt(o, "poster")), resolve(opt(o, "backdrop")), text(o, "summary", ""), text(o, "year", ""),
                o.optDouble("progress", 0.0), o.optDouble("duration", 0.0), o.optBoolean("saved"), subtitles,
                seriesKey != null ? seriesKey : opt(o, "series"), o.optInt("season"), o.optInt("episodeNumber"), opt(o, "seriesTitle"),
                strings(o.optJSONArray("genres")), strings(o.optJSONArray("cast")), text(o, "sourceTitle", ""),
                text(o, "episodeTitle", ""), text(o, "artist", ""), text(o, "album", ""), o.optInt("trackNumber"),
                text(o, "musicProvider", ""), o.optDouble("watchedSeconds", 0.0), o.optDouble("communityRating", 0.0));
    }

    public static AuthenticatedUser parseUser(JSONObject o) {
        return new AuthenticatedUser(text(o, "id", ""), text(o, "name", ""), text(o, "email", ""), o.optBoolean("plus"),
                o.optBoolean("profilesRequired"), opt(o, "selectedProfile"), opt(o, "profileName"), o.optBoolean("childProfile"),
                text(o, "profileAvatar", "orbit"), o.optLong("plusExpiredAt"));
    }

    public static ServerInfo parseServer(JSONObject o) {
        return new ServerInfo(text(o, "serverName", ""), text(o, "authToken", ""), o.optBoolean("online"));
    }

    public static ProfileStatus parseProfileStatus(JSONObject o) {
        JSONArray array = o.optJSONArray("profiles");
        List<ViewerProfile> profiles = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject p = array.optJSONObject(i);
            if (p != null) {
                profiles.add(new ViewerProfile(p.optString("id"), text(p, "name", ""), text(p, "avatar", "orbit"), p.optBoolean("child"), p.optInt("maxAge")));
            }
        }
        return new ProfileStatus(o.optBoolean("enabled"), o.optBoolean("hasPin"), o.optBoolean("adultPinRequired"), profiles);
    }

    public static DeviceCode parseDeviceCode(JSONObject o) {
        return new DeviceCode(text(o, "secret", text(o, "deviceSecret", "")), text(o, "code", ""), text(o, "qr", ""), o.optInt("expiresIn", 600));
    }

    public static AdData parseAd(JSONObject o) {
        String link = text(o, "link", text(o, "url", text(o, "clickUrl", "")));
        return new AdData(resolve(text(o, "image", text(o, "picture", ""))), link, text(o, "label", text(o, "answer", text(o, "title", ""))));
    }

    /** The update manifest (android-version.json). */
    public static AndroidRelease parseRelease(JSONObject o) {
        try {
            return new AndroidRelease(o.getInt("versionCode"), o.optInt("minSdk", 1), o.getString("versionName"), o.getString("sha256"));
        } catch (JSONException e) {
            throw sneaky(e);
        }
    }

    private static List<LibraryItem> parseItems(String text) {
        JSONArray array = array(text, "items");
        List<LibraryItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                items.add(parseLibraryItem(o));
            }
        }
        return items;
    }

    // ---------------------------------------------------------------------------------------
    // HTTP

    private static final class Response {
        final int status;
        final String text;
        final String cookie;

        Response(int status, String text, String cookie) {
            this.status = status;
            this.text = text;
            this.cookie = cookie;
        }
    }

    private Response exchange(String path, String credential, JSONObject body, boolean followRedirects) {
        HttpURLConnection connection = null;
        try {
            connection = open(resolve(path), credential, followRedirects);
            if (body != null) {
                byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            } else {
                connection.setRequestMethod("GET");
            }
            int status = connection.getResponseCode();
            String cookie = null;
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && header.getKey().equalsIgnoreCase("Set-Cookie") && !header.getValue().isEmpty()) {
                    String value = header.getValue().get(0);
                    int semicolon = value.indexOf(';');
                    cookie = (semicolon >= 0 ? value.substring(0, semicolon) : value).trim();
                }
            }
            if (status >= 400) {
                throw error(status, read(connection.getErrorStream(), MAX_JSON));
            }
            String text = status == 204 ? "" : read(connection.getInputStream(), MAX_JSON);
            return new Response(status, text, cookie);
        } catch (Throwable e) {
            throw sneaky(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url, String credential, boolean followRedirects) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(followRedirects);
        connection.setRequestProperty("Accept", "application/json");
        if (credential != null && !credential.trim().isEmpty()) {
            if (credential.indexOf('=') > 0) {
                connection.setRequestProperty("Cookie", credential.trim());
            } else {
                connection.setRequestProperty("Authorization", "Bearer " + credential.trim());
            }
        }
        return connection;
    }

    private static ValidationException error(int status, String text) {
        String message = null;
        try {
            JSONObject json = new JSONObject(text);
            message = text(json, "error", opt(json, "message"));
        } catch (Exception ignored) {
            // Not JSON: the general text below.
        }
        if (message == null || message.trim().isEmpty()) {
            message = "Servern svarade med ett fel (HTTP " + status + ").";
        }
        return new ValidationException(message, status);
    }

    private static String requireCookie(Response response) {
        if (response.cookie == null || response.cookie.isEmpty()) {
            throw sneaky(new ValidationException("Servern skickade ingen inloggning.", 502));
        }
        return response.cookie;
    }

    private static String storedCookie() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(KEY_COOKIE, null);
    }

    private static String read(InputStream in, int limit) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                if (out.size() + n > limit) {
                    throw new IOException("Servern svarade med för mycket data.");
                }
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static String readText(File file) throws IOException {
        return read(new FileInputStream(file), MAX_JSON);
    }

    private static void writeText(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------------------------------
    // JSON helpers

    private static JSONObject object(String text) {
        try {
            String trimmed = text == null ? "" : text.trim();
            if (trimmed.isEmpty()) {
                return new JSONObject();
            }
            if (trimmed.startsWith("[")) {
                return new JSONObject().put("items", new JSONArray(trimmed));
            }
            return new JSONObject(trimmed);
        } catch (JSONException e) {
            throw sneaky(new ValidationException("Servern svarade med ogiltig data.", 502));
        }
    }

    private static JSONArray array(String text, String key) {
        try {
            String trimmed = text == null ? "" : text.trim();
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed);
            }
            JSONArray array = object(trimmed).optJSONArray(key);
            return array != null ? array : new JSONArray();
        } catch (JSONException e) {
            throw sneaky(new ValidationException("Servern svarade med ogiltig data.", 502));
        }
    }

    /** The string at key, or null when missing or JSON null. */
    private static String opt(JSONObject o, String key) {
        return o.has(key) && !o.isNull(key) ? o.optString(key) : null;
    }

    private static String text(JSONObject o, String key, String fallback) {
        String value = opt(o, key);
        return value != null ? value : fallback;
    }

    private static Double number(JSONObject o, String key) {
        if (!o.has(key) || o.isNull(key)) {
            return null;
        }
        double value = o.optDouble(key);
        return Double.isNaN(value) ? null : value;
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw sneaky(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            throw sneaky(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new CancellationException("Avbruten.");
        }
    }

    /** Rethrows a checked exception unchanged, as the Kotlin original does. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
