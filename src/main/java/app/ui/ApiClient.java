package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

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
 * token (ServerInfo.authToken). A body of null means GET, a body means POST.
 * Error responses become ValidationException(message from {"error": …}, HTTP status). Like the
 * Kotlin object it replaces, it declares no checked exceptions except on sendDirectRequest.
 */
public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();

    private static final String PREFS = "dco_stream_android";
    private static final long LEASE_MAX_MS = 7L * 24 * 60 * 60 * 1000;

    private ApiClient() {
    }

    // ---------------------------------------------------------------------------------------
    // Base URL

    /** The server base URL (runs and tests set it to http://127.0.0.1:<port>). */
    public static String baseUrl(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("api_base_url", "https://videoservice.example");
    }

    /** The running application, for the calls that come without a Context. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An absolute URL for a server path ("/api/…"); absolute URLs and null are returned unchanged. */
    public static String resolve(String url) {
        return url != null && url.startsWith("/") ? baseUrl(application()) + url : url;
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
        return sendRequest("/api/direct/" + action, cookie, body);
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
        return exchange("/api/login", null, body, false).cookie;
    }

    public final AuthenticatedUser getAccount(String cookie, boolean refresh) {
        JSONObject o = sendRequest(refresh ? "/api/account?refresh=1" : "/api/account", cookie, null);
        return new AuthenticatedUser(text(o, "id", ""), text(o, "name", ""), text(o, "email", ""), o.optBoolean("plus"),
                o.optBoolean("profilesRequired"), opt(o, "selectedProfile"), opt(o, "profileName"), o.optBoolean("childProfile"),
                text(o, "profileAvatar", "orbit"), o.optLong("plusExpiredAt"));
    }

    /** The media server linked to the account, or null when none is linked (404). */
    public final ServerInfo getServer(String cookie, boolean refresh) {
        try {
            JSONObject o = sendRequest(refresh ? "/api/server?refresh=1" : "/api/server", cookie, null);
            return new ServerInfo(text(o, "serverName", ""), text(o, "authToken", ""), o.optBoolean("online"));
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
        JSONArray array = array(exchange("/api/login/slides", null, null, false).text);
        List<LoginSlide> slides = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            slides.add(new LoginSlide(o.optString("title"), resolve(o.optString("backdrop"))));
        }
        return slides;
    }

    /** (track labels, duration in seconds) of a title. */
    public final Pair<List<String>, Double> getAudioTracks(String cookie, String itemId) {
        JSONObject json = sendRequest("/api/tracks/" + itemId, cookie, null);
        JSONArray array = json.optJSONArray("tracks");
        List<String> tracks = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            tracks.add(array.optJSONObject(i).optString("title"));
        }
        return new Pair<>(tracks, json.optDouble("duration", 0.0));
    }

    /** Metadata search for a new match; type "tv" or "movie". */
    public final JSONArray search(String cookie, String query, String type) {
        return array(exchange("/api/search?query=" + encode(query) + "&type=" + encode(type), cookie, null, false).text);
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
        String cookie = application().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("account_cookie_v2", null);
        JSONObject json = sendRequest("/api/ads/decision?url=" + encode(url) + "&refresh=" + (forceRefresh ? 1 : 0), cookie, null);
        return json.has("url") ? resolve(json.optString("url")) : null;
    }

    /** An ad creative for "browse" or "pause", or null when there is none (204). */
    public final AdData fetchAdBanner(String cookie, String placement, boolean tvMode) {
        JSONObject o = sendRequest("/api/ads?placement=" + encode(placement) + "&tv=" + (tvMode ? 1 : 0), cookie, null);
        return o.length() == 0 ? null : new AdData(resolve(o.optString("image")), o.optString("link"), o.optString("label"));
    }

    /**
     * Asks the server for the stream capped at maxHeight (0 = original) and polls while it prepares,
     * reporting 0..100 to onProgress. Stops with CancellationException once isStale answers TRUE.
     */
    public final Serializable resolveQualityUrl(String token, String mediaId, int maxHeight, Function0 isStale, Function1 onProgress) {
        JSONObject body = new JSONObject();
        put(body, "maxHeight", maxHeight);
        while (!Boolean.TRUE.equals(isStale.invoke())) {
            JSONObject json = sendRequest("/api/quality/" + mediaId, token, body);
            onProgress.invoke(json.optInt("progress"));
            if (!json.isNull("url")) {
                return resolve(json.optString("url"));
            }
            try {
                Thread.sleep(json.optLong("retryAfterMs", 700));
            } catch (InterruptedException e) {
                throw sneaky(e);
            }
        }
        throw new CancellationException("Kvalitetsbytet avbröts.");
    }

    // ---------------------------------------------------------------------------------------
    // Profiles and device login

    /** action null → the plain list; otherwise POST /api/profiles/<action> ("pin", "save", "delete", "select"). */
    public final ProfileStatus fetchProfiles(String cookie, String action, JSONObject body) {
        JSONObject o = sendRequest(action == null ? "/api/profiles" : "/api/profiles/" + action, cookie, body);
        JSONArray array = o.optJSONArray("profiles");
        List<ViewerProfile> profiles = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject p = array.optJSONObject(i);
            profiles.add(new ViewerProfile(p.optString("id"), text(p, "name", ""), text(p, "avatar", "orbit"), p.optBoolean("child"), p.optInt("maxAge")));
        }
        return new ProfileStatus(o.optBoolean("enabled"), o.optBoolean("hasPin"), o.optBoolean("adultPinRequired"), profiles);
    }

    /** Chooses the profile of this session (pin "" when none is needed). */
    public final ProfileStatus selectProfile(String cookie, String profileId, String pin) {
        JSONObject body = new JSONObject();
        put(body, "id", profileId);
        put(body, "pin", pin);
        return fetchProfiles(cookie, "select", body);
    }

    /** A new QR login code; no cookie. */
    public final DeviceCode requestDeviceCode() {
        JSONObject o = sendRequest("/api/device/code", null, new JSONObject());
        return new DeviceCode(o.optString("secret"), o.optString("code"), o.optString("qr"), o.optInt("expiresIn"));
    }

    // ---------------------------------------------------------------------------------------
    // Offline downloads (DCO Plus)

    /**
     * Takes an offline lease, downloads the media and stores it AES-encrypted as
     * files/offline-library/<id>.bin beside <id>.json. onProgress gets whole percentages;
     * isCancelled answering TRUE aborts and removes the partial copy.
     */
    public final void downloadMedia(Context context, LibraryItem item, String cookie, Function1 onProgress, Function0 isCancelled) {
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
            if (status >= 400) {
                throw error(status, read(connection.getErrorStream()));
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
                    if (Boolean.TRUE.equals(isCancelled.invoke())) {
                        throw new CancellationException("Nedladdningen avbröts.");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        onProgress.invoke(percent);
                    }
                }
            }
            part.renameTo(bin);
            JSONObject entry = new JSONObject();
            entry.put("id", item.id);
            entry.put("title", item.title);
            entry.put("email", lease.optString("email"));
            entry.put("profile", lease.optString("profile"));
            entry.put("position", (long) (item.progress * 1000));
            entry.put("duration", (long) (item.duration * 1000));
            entry.put("size", done);
            entry.put("iv", android.util.Base64.encodeToString(iv, android.util.Base64.NO_WRAP));
            copyLease(lease, entry);
            kotlin.io.FilesKt.writeText(jsonFile, entry.toString(), kotlin.text.Charsets.UTF_8);
        } catch (Throwable e) {
            part.delete();
            throw sneaky(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Renews the lease of a downloaded item (internet needed), in its file and in the item itself:
     * the row's JSON that "Spela offline" uses and, while it plays, DownloadsActivity.currentItem.
     */
    public final JSONObject renewOfflineLease(Context context, String cookie, JSONObject offlineItem) {
        try {
            String id = offlineItem.getString("id");
            copyLease(sendRequest("/api/offline/" + id, cookie, new JSONObject()), offlineItem);
            kotlin.io.FilesKt.writeText(new File(context.getFilesDir(), "offline-library/" + id + ".json"), offlineItem.toString(), kotlin.text.Charsets.UTF_8);
            return offlineItem;
        } catch (Exception e) {
            throw sneaky(e);
        }
    }

    /**
     * Prepares offline playback: checks the lease and decrypts the copy into
     * cache/offline-playback.media, which is returned.
     */
    public static File renewDownload(Context context, JSONObject offlineItem) {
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
                kotlin.io.ByteStreamsKt.copyTo(in, out, 16384);
            }
            return target;
        } catch (Exception e) {
            throw sneaky(e);
        }
    }

    /** The offline items of the account and profile last signed in, sorted by title. */
    public static List<JSONObject> listOfflineItems(Context context) {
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
                JSONObject item = new JSONObject(kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8));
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
     * device's future (a clock set back), and the encrypted copy is there.
     */
    public static boolean isOfflineLeaseValid(Context context, JSONObject offlineItem) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        long now = System.currentTimeMillis();
        long expiresAt = offlineItem.optLong("expiresAt");
        long leasedAt = offlineItem.optLong("leasedAt");
        return expiresAt > now && leasedAt <= now + 5 * 60 * 1000 && expiresAt - leasedAt <= LEASE_MAX_MS
                && !prefs.getBoolean("offline_child", false)
                && offlineItem.optString("email").equals(prefs.getString("offline_email", null))
                && expiresAt <= offlineItem.optLong("plusUntil") && offlineItem.optString("profile").equals(prefs.getString("offline_profile", ""))
                && new File(context.getFilesDir(), "offline-library/" + offlineItem.optString("id") + ".bin").isFile();
    }

    private static void copyLease(JSONObject lease, JSONObject entry) throws JSONException {
        entry.put("leasedAt", lease.optLong("leasedAt"));
        entry.put("expiresAt", lease.optLong("expiresAt"));
        entry.put("key", lease.optString("key"));
        entry.put("plusUntil", lease.optLong("plusUntil"));
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    // ---------------------------------------------------------------------------------------
    // Parsers

    private static LibraryItem parseLibraryItem(JSONObject o) {
        JSONArray subtitleArray = o.optJSONArray("subtitles");
        List<Subtitle> subtitles = new ArrayList<>();
        for (int i = 0; i < subtitleArray.length(); i++) {
            JSONObject s = subtitleArray.optJSONObject(i);
            subtitles.add(new Subtitle(opt(s, "title"), resolve(s.optString("url"))));
        }
        return new LibraryItem(o.optString("id"), text(o, "title", ""), text(o, "type", "Movie"),
                text(o, "mediaKind", "video"), resolve(text(o, "streamUrl", "")), opt(o, "updatedAt"),
                resolve(opt(o, "poster")), resolve(opt(o, "backdrop")), text(o, "summary", ""), text(o, "year", ""),
                o.optDouble("progress", 0.0), o.optDouble("duration", 0.0), o.optBoolean("saved"), subtitles,
                opt(o, "seriesKey"), o.optInt("season"), o.optInt("episodeNumber"), opt(o, "seriesTitle"),
                strings(o.optJSONArray("genres")), strings(o.optJSONArray("cast")), text(o, "sourceTitle", ""),
                text(o, "episodeTitle", ""), text(o, "artist", ""), text(o, "album", ""), o.optInt("trackNumber"),
                text(o, "musicProvider", ""), o.optDouble("watchedSeconds", 0.0), o.optDouble("communityRating", 0.0));
    }

    private static List<LibraryItem> parseItems(String text) {
        JSONArray array = array(text);
        List<LibraryItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(parseLibraryItem(array.optJSONObject(i)));
        }
        return items;
    }

    // ---------------------------------------------------------------------------------------
    // HTTP

    private static final class Response {
        final String text;
        final String cookie;

        Response(String text, String cookie) {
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
            if (status >= 400) {
                throw error(status, read(connection.getErrorStream()));
            }
            // The name=value part of a cookie the response sets.
            String cookie = connection.getHeaderField("Set-Cookie");
            return new Response(read(connection.getInputStream()), cookie == null ? null : cookie.split(";", 2)[0]);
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
        if (credential != null && !credential.isEmpty()) {
            if (credential.indexOf('=') > 0) {
                connection.setRequestProperty("Cookie", credential);
            } else {
                connection.setRequestProperty("Authorization", "Bearer " + credential);
            }
        }
        return connection;
    }

    /** The server's {"error": …} message, else a general one. */
    private static ValidationException error(int status, String text) {
        String message = null;
        try {
            message = opt(new JSONObject(text), "error");
        } catch (JSONException ignored) {
            // Not JSON: the general text below.
        }
        return new ValidationException(message != null ? message : "Servern svarade med ett fel (HTTP " + status + ").", status);
    }

    /** The whole body as text; "" for none. */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            return new String(kotlin.io.ByteStreamsKt.readBytes(input), StandardCharsets.UTF_8);
        }
    }

    // ---------------------------------------------------------------------------------------
    // JSON helpers

    /** A response object; {} for an empty body (204). */
    private static JSONObject object(String text) {
        try {
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            throw sneaky(e);
        }
    }

    /** A response list (library, music, slides, search). */
    private static JSONArray array(String text) {
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            throw sneaky(e);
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
        return o.isNull(key) ? null : o.optDouble(key);
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw sneaky(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            throw sneaky(e);
        }
    }

    /** Rethrows a checked exception unchanged, as the Kotlin original does. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
