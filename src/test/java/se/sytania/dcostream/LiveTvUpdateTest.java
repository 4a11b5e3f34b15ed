/*
 * Drives the live TV screen and the app update flow under Robolectric against the inherited
 * server, asserting on the Swedish texts the screens show. Live TV tests start LiveTvActivity with
 * a session cookie and import an M3U list through the paste dialog. They read channel rows back
 * from channelListLayout by their "▶ " prefix and cross-check state with the server's /api/live-tv
 * answer. Update tests start from a main screen whose fresh checked_at holds the automatic check
 * off, run the check from the account page, and follow the offered release into UpdateActivity.
 * There, packageFacts sets what the package manager reports for the downloaded file, and
 * installerSays plays the installer's broadcasts.
 */
package se.sytania.dcostream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.media3.ui.PlayerView;

import app.ui.ApiClient;
import app.ui.UpdateChecker;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Live TV from an M3U list, and the app update: check, download, verify, install. */
@RunWith(RobolectricTestRunner.class)
public final class LiveTvUpdateTest extends AppTest {
    /**
     * Three channels: the first has a comma inside a quoted attribute, the second has commas in
     * its display name, and the last two share the group "Sport". The expected rows keep "Ekot
     * Direkt" and "Fotboll, cup och liga" whole, so the name is the text after the attributes'
     * comma. The shared group is what the group search relies on.
     */
    static final String M3U = "#EXTM3U\n#EXTINF:-1 tvg-name=\"Ekot, direkt\" group-title=\"Nyheter\",Ekot Direkt\nhttps://tv.example/ekot.m3u8\n"
            + "#EXTINF:-1 group-title=\"Sport\",Fotboll, cup och liga\nhttps://tv.example/fotboll.m3u8\n"
            + "#EXTINF:-1 group-title=\"Sport\",Hockeykanalen\nhttps://tv.example/hockey.m3u8\n";
    /**
     * The only text left in the channel list once no channels remain; the clearing test asserts
     * the list holds exactly this.
     */
    static final String EMPTY = "Inga kanaler ännu. Importera din M3U-lista.";
    /**
     * Title of the offer dialog; dialog(OFFER) finds it, and a null result is how tests assert
     * that no release was offered.
     */
    static final String OFFER = "DCO Stream 1.16.6 finns tillgänglig";
    /**
     * One message covers every download, verification and install failure, so the refusal test
     * varies a single fact per case instead of reading the cause from the text.
     */
    static final String REFUSED = "Uppdateringen kunde inte hämtas, verifieras eller installeras. Kontrollera anslutning och ledigt utrymme och försök igen.";

    /** Tests change the stand-in's offered release (data.json "update"); this puts it back. */
    @After
    public void restoreRelease() throws Exception {
        // Resets the three fields tests change: versionCode (74 in the nothing-newer case), minSdk
        // (99 in the too-old case) and sha256 (the hash and malformed cases). Without this reset,
        // a later test on the same server would still see the changed release.
        server.update().put("versionCode", 75).put("minSdk", 24).remove("sha256");
    }

    // ---- Live TV ----

    private static LiveTvActivity liveTv(Intent intent) {
        // setup() runs create, start and resume; the wait for an empty status line is taken as the
        // first load having finished, so callers see the loaded list.
        LiveTvActivity activity = Robolectric.buildActivity(LiveTvActivity.class, intent).setup().get();
        waitFor(() -> activity.statusView.getText().length() == 0);
        return activity;
    }

    private static LiveTvActivity liveTv(String cookie) {
        // The cookie travels as the "cookie" extra, as the main screen's launch would pass it; a
        // blank one makes the screen finish.
        return liveTv(new Intent(context(), LiveTvActivity.class).putExtra("cookie", cookie));
    }

    /** "Importera M3U-lista", paste, "Importera"; waits for the reload. */
    private static void importList(LiveTvActivity activity, String m3u) {
        // Opens the paste dialog from the button label, pastes into its first EditText and
        // confirms with the positive button.
        click(activity, "Importera M3U-lista");
        AlertDialog dialog = dialog("Klistra in M3U-listan");
        views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(m3u);
        press(dialog);
        // The wait ends on any status that no longer starts with "Laddar", including an error such
        // as the empty-list refusal, so callers read rows only after the reload.
        waitFor(() -> !activity.statusView.getText().toString().startsWith("Laddar"));
    }

    private static void click(LiveTvActivity activity, String text) {
        // findText searches from the whole layout, so this works for toolbar buttons as well as
        // for filters.
        findText(activity.rootLayout, text).performClick();
    }

    private static void play(LiveTvActivity activity, String name) {
        // Each channel row shows "▶ " plus its name, and clicking that label starts playback.
        findText(activity.channelListLayout, "▶ " + name).performClick();
    }

    private static List<String> rows(LiveTvActivity activity) {
        List<String> names = new ArrayList<>();
        // Other texts, such as the empty-list message or a status, lack the prefix and are
        // skipped, so an empty list gives no names.
        for (String text : texts(activity.channelListLayout)) {
            if (text.startsWith("▶ ")) {
                // Drops the two-character "▶ " prefix to leave the bare channel name.
                names.add(text.substring(2));
            }
        }
        return names;
    }

    private static Button star(LiveTvActivity activity, String name) {
        // The star button is the second child (index 1) of the same parent as the play label; the
        // helper depends on that row layout.
        return (Button) ((ViewGroup) findText(activity.channelListLayout, "▶ " + name).getParent()).getChildAt(1);
    }

    private static JSONArray serverChannels(String cookie) throws Exception {
        // A post with a null body returns the stored list in import order, so index 2 is the third
        // imported channel, Hockeykanalen.
        return ApiClient.INSTANCE.post("/api/live-tv", cookie, null).getJSONArray("channels");
    }

    @Test
    public void mainScreenOpensLiveTvAndAnImportedM3uListsItsChannels() {
        signIn("bertil@example.se", "gratis123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until a profile is loaded and loading has ended before touching the nav bar.
        waitFor(() -> main.currentProfile != null && !main.loading);
        main.navBar.findViewWithTag("nav_Live TV").performClick();
        // Takes the intent the nav click started and feeds it to liveTv, so the real extras,
        // including the cookie, reach the screen.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveTvActivity.class.getName(), started.getComponent().getClassName());
        LiveTvActivity activity = liveTv(started);
        importList(activity, M3U);
        assertEquals(List.of("Ekot Direkt", "Fotboll, cup och liga", "Hockeykanalen"), rows(activity));
        // A list without channels is refused by the server; the list stays.
        importList(activity, "#EXTM3U\n#EXTINF:-1,Bara namn\n");
        assertEquals("Listan innehåller inga kanaler.", activity.statusView.getText().toString());
        assertEquals(3, rows(activity).size());
    }

    @Test
    public void searchNarrowsByNameAndByGroup() {
        LiveTvActivity activity = liveTv(signIn("bertil@example.se", "gratis123"));
        importList(activity, M3U);
        EditText search = views(activity.rootLayout, EditText.class).get(0);
        // Lowercase "hockey" finding "Hockeykanalen" shows the name match ignores case.
        search.setText("hockey");
        assertEquals(List.of("Hockeykanalen"), rows(activity));
        // Uppercase "SPORT" matches the group title, not any name, and returns both Sport
        // channels.
        search.setText("SPORT");
        assertEquals(List.of("Fotboll, cup och liga", "Hockeykanalen"), rows(activity));
    }

    @Test
    public void starMarksAFavouriteThatTheFilterShowsAndAReimportKeeps() throws Exception {
        String cookie = signIn("bertil@example.se", "gratis123");
        LiveTvActivity activity = liveTv(cookie);
        // Every URL gets a different host; the re-import further down uses the same replacement,
        // so it brings back the same URLs and the star is expected to survive it.
        importList(activity, M3U.replace("tv.example", "fav.example"));
        star(activity, "Hockeykanalen").performClick();
        // The star toggles after a server round trip, so the test waits until some row shows "★".
        waitFor(() -> findText(activity.channelListLayout, "★") != null);
        assertEquals("★", star(activity, "Hockeykanalen").getText().toString());
        assertTrue(serverChannels(cookie).getJSONObject(2).getBoolean("favorite"));
        // The "Favoriter" filter shows only starred channels.
        click(activity, "Favoriter");
        assertEquals(List.of("Hockeykanalen"), rows(activity));
        importList(activity, M3U.replace("tv.example", "fav.example"));
        assertEquals(List.of("Hockeykanalen"), rows(activity));
        star(activity, "Hockeykanalen").performClick();
        // With the filter still on, unstarring empties the list; waiting for the empty status as
        // well makes sure the server round trip ended before the server is queried.
        waitFor(() -> rows(activity).isEmpty() && activity.statusView.getText().length() == 0);
        assertFalse(serverChannels(cookie).getJSONObject(2).getBoolean("favorite"));
    }

    @Test
    public void httpsChannelPlaysInThePlayerAndBackReleasesItAndReturnsToTheList() throws Exception {
        // A listener at the channel's https address: the player's data source dials it on prepare.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AtomicReference<Socket> dialled = new AtomicReference<>();
            // accept blocks, so it runs on its own thread; closing the listener at the end of the
            // try makes accept throw, and the catch swallows that.
            new Thread(() -> {
                try {
                    dialled.set(listener.accept());
                } catch (Exception closed) {
                    // the test is over
                }
            }).start();
            LiveTvActivity activity = liveTv(signIn("bertil@example.se", "gratis123"));
            importList(activity, "#EXTM3U\n#EXTINF:-1,Lokal-TV\nhttps://127.0.0.1:" + listener.getLocalPort() + "/lokal/index.m3u8\n");
            play(activity, "Lokal-TV");
            // Keeps a reference because back sets the activity's player field to null.
            androidx.media3.exoplayer.ExoPlayerImpl player = activity.player;
            // During playback the player view takes the first slot of the channel list and no
            // channel rows remain.
            assertTrue(activity.channelListLayout.getChildAt(0) instanceof PlayerView);
            assertEquals(List.of(), rows(activity));
            assertEquals("Lokal-TV", activity.statusView.getText().toString());
            waitFor(() -> dialled.get() != null);
            // Buffering is the expected state because the listener never sends a TLS reply.
            assertEquals(androidx.media3.exoplayer.ExoPlayerImpl.STATE_BUFFERING, player.getPlaybackState());
            assertTrue(player.getPlayWhenReady());
            // Back releases the player and returns to the list instead of finishing the screen.
            activity.onBackPressed();
            assertNull(activity.player);
            assertTrue(player.playerReleased);
            assertFalse(activity.isFinishing());
            assertEquals(List.of("Lokal-TV"), rows(activity));
            // Closes the accepted socket; the listener itself closes with the try.
            dialled.get().close();
        }
    }

    @Test
    public void httpChannelNeedsHttpsAndAnUnreachableHttpsChannelShowsThePlayError() throws Exception {
        int closedPort;
        // Binds a free port and closes it at once, so the port is almost certainly closed when the
        // player dials it and the connection is refused.
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = probe.getLocalPort();
        }
        LiveTvActivity activity = liveTv(signIn("bertil@example.se", "gratis123"));
        importList(activity, "#EXTM3U\n#EXTINF:-1,Gammal\nhttp://tv.example/gammal.m3u8\n#EXTINF:-1,Borta\nhttps://127.0.0.1:" + closedPort + "/borta.m3u8\n");
        play(activity, "Gammal");
        assertEquals("Kanalen behöver en HTTPS-länk.", activity.statusView.getText().toString());
        assertNull(activity.player);
        assertEquals(List.of("Gammal", "Borta"), rows(activity));
        play(activity, "Borta");
        // The refused connection surfaces as a player error, which the screen turns into the
        // play-error status.
        waitFor(() -> activity.player.getPlayerError() != null);
        assertEquals("Kanalen kunde inte spelas. Kontrollera länken och formatet.", activity.statusView.getText().toString());
        // The "← Live TV" button does what back does: it releases the player and rebuilds the
        // rows.
        click(activity, "← Live TV");
        assertNull(activity.player);
        assertEquals(List.of("Gammal", "Borta"), rows(activity));
    }

    @Test
    public void clearingEmptiesTheListOnTheServer() throws Exception {
        String cookie = signIn("bertil@example.se", "gratis123");
        LiveTvActivity activity = liveTv(cookie);
        importList(activity, M3U);
        click(activity, "Ta bort kanalistan");
        // dialog(null) takes the latest showing alert of any title, because the confirmation is
        // identified by its message.
        AlertDialog confirm = dialog(null);
        assertEquals("Ta bort kanalistan?", shadowOf(confirm).getMessage().toString());
        press(confirm);
        waitFor(() -> rows(activity).isEmpty() && activity.statusView.getText().length() == 0);
        // Only the empty-list text remains.
        assertEquals(List.of(EMPTY), texts(activity.channelListLayout));
        assertEquals(0, serverChannels(cookie).length());
    }

    @Test
    public void blankCookieFinishesTheScreen() {
        // A cookie of one space counts as blank, and the screen finishes during setup.
        LiveTvActivity activity = Robolectric.buildActivity(LiveTvActivity.class, new Intent(context(), LiveTvActivity.class).putExtra("cookie", " ")).setup().get();
        assertTrue(activity.isFinishing());
    }

    // ---- Update ----

    private static SharedPreferences updates() {
        // Mode 0 is MODE_PRIVATE.
        return context().getSharedPreferences("app_updates", 0);
    }

    /** Signed in, the main screen loaded; a recent checked_at holds the automatic check off. */
    private static MainActivity mainScreen() {
        // commit writes synchronously, so the fresh timestamp is stored before MainActivity starts
        // and decides whether to check.
        updates().edit().putLong("checked_at", System.currentTimeMillis()).commit();
        signIn("bertil@example.se", "gratis123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.currentProfile != null && !main.loading);
        return main;
    }

    /** Konto → "Sök efter uppdateringar" (MainActionHandler kind 7); waits for the answer. */
    private static void checkManually(MainActivity main) {
        main.navigateTo("Konto");
        // The button on the account page starts a manual check.
        findText(main.body, "Sök efter uppdateringar").performClick();
        // getValue() yields the checker; the wait lasts until its checking flag drops, meaning the
        // answer has been shown.
        waitFor(() -> !((UpdateChecker) main.updateChecker.getValue()).checking);
    }

    /** The manual check's dialog, "Uppdatera", and the update screen it starts. */
    private static ActivityController<UpdateActivity> offeredUpdate() {
        MainActivity main = mainScreen();
        checkManually(main);
        // Confirms the offer with the positive button, which starts UpdateActivity.
        press(dialog(OFFER));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), started.getComponent().getClassName());
        // Building from the started intent carries the offered release's extras into the update
        // screen.
        return Robolectric.buildActivity(UpdateActivity.class, started).setup();
    }

    /**
     * Robolectric cannot parse a package file, so the downloaded file's facts are registered as the
     * update package's manifest gives them (stubs/server/update-apk), with the signers named here.
     */
    private static void packageFacts(UpdateActivity activity, String pkg, int version, String signer) {
        PackageManager pm = activity.getPackageManager();
        // Lets the screen proceed straight to download instead of asking for the install
        // permission.
        shadowOf(pm).setCanRequestPackageInstalls(true);
        // Gives the installed app the signer "0a0b0c" by editing its package info in place.
        shadowOf(pm).getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[] {new Signature("0a0b0c")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.versionCode = version;
        archive.signatures = new Signature[] {new Signature(signer)};
        // Registers the archive facts for the exact path apkFile() returns; a package name,
        // version or signer that differs from the installed app or the release is what the refusal
        // cases use.
        shadowOf(pm).setPackageArchiveInfo(activity.apkFile().getPath(), archive);
    }

    /** "Ladda ner och installera" (or "Försök igen"); waits for the worker to end. */
    private static void download(UpdateActivity activity) {
        // Clicks "Försök igen" when a retry is showing, otherwise the first download button, so
        // the same helper serves repeated attempts.
        View root = activity.getWindow().getDecorView();
        (findText(root, "Försök igen") != null ? findText(root, "Försök igen") : findText(root, "Ladda ner och installera")).performClick();
        // The worker is treated as done once the status has left "Hämta…" and the downloaded file
        // is gone, which holds after both an install hand-off and a refusal.
        waitFor(() -> !activity.status.getText().toString().startsWith("Hämta") && !activity.apkFile().exists());
    }

    private static void installerSays(UpdateActivity activity, int session, int status, Intent confirmation) {
        // The broadcast is addressed to this package and carries the activity's own version and
        // sha256, with the given session id and installer status, as the installer's reply would.
        activity.sendBroadcast(new Intent(UpdateActivity.ACTION_INSTALL_STATUS).setPackage(activity.getPackageName()).putExtra(UpdateActivity.EXTRA_SESSION, session)
                .putExtra("version", activity.version).putExtra("sha256", activity.sha256).putExtra(PackageInstaller.EXTRA_STATUS, status).putExtra(Intent.EXTRA_INTENT, confirmation));
        // Idling the main looper delivers the broadcast before the caller reads the status.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void manualCheckOffersTheNewerReleaseThatIsDownloadedVerifiedAndCommitted() throws Exception {
        UpdateActivity activity = offeredUpdate().get();
        packageFacts(activity, activity.getPackageName(), 75, "0a0b0c");
        AtomicReference<String> finished = new AtomicReference<>();
        // The session callback runs on the main looper and records the id and result of the
        // committed install session.
        activity.getPackageManager().getPackageInstaller().registerSessionCallback(new PackageInstaller.SessionCallback() {
            public void onCreated(int id) { }
            public void onBadgingChanged(int id) { }
            public void onActiveChanged(int id, boolean active) { }
            public void onProgressChanged(int id, float progress) { }
            public void onFinished(int id, boolean success) {
                finished.set(id + " " + success);
            }
        }, new Handler(Looper.getMainLooper()));
        download(activity);
        // After the commit the screen waits for the system's install dialog.
        assertEquals("Väntar på Androids installationsdialog …", activity.status.getText().toString());
        int session = activity.installSessionId;
        waitFor(() -> finished.get() != null);
        // The finished session is the one the activity recorded, and it succeeded.
        assertEquals(session + " true", finished.get());
        installerSays(activity, session, PackageInstaller.STATUS_SUCCESS, null);
        assertEquals("DCO Stream 1.16.6 är installerad.", activity.status.getText().toString());
        assertNotNull(findText(activity.getWindow().getDecorView(), "Öppna DCO Stream"));
    }

    @Test
    public void withoutInstallPermissionItAsksFirstAndTheInstallersAnswersAreShown() throws Exception {
        ActivityController<UpdateActivity> controller = offeredUpdate();
        UpdateActivity activity = controller.get();
        packageFacts(activity, activity.getPackageName(), 75, "0a0b0c");
        // Permission is withdrawn before the click, so the screen asks first instead of
        // downloading.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        findText(activity.getWindow().getDecorView(), "Ladda ner och installera").performClick();
        assertTrue(activity.status.getText().toString().startsWith("Android behöver din tillåtelse"));
        findText(activity.getWindow().getDecorView(), "Tillåt installation").performClick();
        // The permission button opens the unknown-sources setting for this app.
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(activity).getNextStartedActivity().getAction());
        // Allowed in the settings; back on the screen the download starts by itself.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // Pausing and resuming acts as the return from settings; with permission now granted,
        // resume starts the download by itself.
        controller.pause().resume();
        waitFor(() -> !activity.status.getText().toString().startsWith("Hämta") && !activity.apkFile().exists());
        int session = activity.installSessionId;
        // A status for a different session (id + 1) is ignored, so the waiting text stays.
        installerSays(activity, session + 1, PackageInstaller.STATUS_SUCCESS, null);
        assertEquals("Väntar på Androids installationsdialog …", activity.status.getText().toString());
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        // Pending user action starts the confirmation intent from the installer reply and asks the
        // user to confirm.
        installerSays(activity, session, PackageInstaller.STATUS_PENDING_USER_ACTION, confirm);
        assertEquals(confirm.getAction(), shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("Bekräfta installationen i Androids dialog.", activity.status.getText().toString());
        // An aborted install shows the retry text and button.
        installerSays(activity, session, PackageInstaller.STATUS_FAILURE_ABORTED, null);
        assertEquals("Installationen avbröts. Du kan försöka igen när du vill.", activity.status.getText().toString());
        assertNotNull(findText(activity.getWindow().getDecorView(), "Försök igen"));
    }

    @Test
    public void aFileThatDoesNotMatchTheReleaseHashPackageVersionOrSignerIsRefused() throws Exception {
        // 64 hex characters, the length of a SHA-256 hex digest, but not the downloaded file's
        // digest, so the check fails after download and no install session is recorded.
        server.update().put("sha256", "ab".repeat(32));
        UpdateActivity activity = offeredUpdate().get();
        packageFacts(activity, activity.getPackageName(), 75, "0a0b0c");
        download(activity);
        assertEquals(REFUSED, activity.status.getText().toString());
        assertNull(activity.installSessionId);
        // Without a hash, the remaining cases can fail only on the package facts.
        server.update().remove("sha256");
        UpdateActivity right = offeredUpdate().get();
        // Each case changes one fact: another package name, versionCode 74 below the release's 75,
        // or another signer.
        String[][] cases = {{"se.other.app", "75", "0a0b0c"}, {right.getPackageName(), "74", "0a0b0c"}, {right.getPackageName(), "75", "0d0e0f"}};
        for (String[] facts : cases) {
            packageFacts(right, facts[0], Integer.parseInt(facts[1]), facts[2]);
            download(right);
            assertEquals(String.join(",", facts), REFUSED, right.status.getText().toString());
            // A refused file leaves no install session behind.
            assertTrue(right.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
        }
    }

    @Test
    public void manualCheckSaysWhenNothingIsNewerOrAndroidIsTooOldOrTheCheckFails() throws Exception {
        MainActivity main = mainScreen();
        // With the release at 74, nothing is newer and the toast names the installed version.
        server.update().put("versionCode", 74);
        checkManually(main);
        assertEquals("Du har senaste versionen: 1.16.5", ShadowToast.getTextOfLatestToast());
        // minSdk 99 is above the Android level the test runs at, so the release is out of reach.
        server.update().put("versionCode", 75).put("minSdk", 99);
        checkManually(main);
        assertEquals("Uppdateringen kräver en nyare Android-version.", ShadowToast.getTextOfLatestToast());
        // A hash that is not hex makes the whole check fail rather than offer a release.
        server.update().put("sha256", "inte-en-kontrollsumma");
        checkManually(main);
        assertEquals("Kunde inte söka efter uppdateringar. Försök igen senare.", ShadowToast.getTextOfLatestToast());
        // None of the three answers shows the offer dialog.
        assertNull(dialog(OFFER));
    }

    @Test
    public void fromThePlayStoreUpdateOpensTheStorePage() {
        MainActivity main = mainScreen();
        // Marks the app as installed by the Play Store; the offer then opens the store page
        // instead of UpdateActivity.
        main.getPackageManager().setInstallerPackageName(main.getPackageName(), "com.android.vending");
        checkManually(main);
        press(dialog(OFFER));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=se.sytania.dcostream", started.getDataString());
    }

    @Test
    public void automaticCheckOnReturningToTheScreenRunsAtMostEverySixHours() {
        updates().edit().putLong("checked_at", System.currentTimeMillis()).commit();
        signIn("bertil@example.se", "gratis123");
        // windowFocusChanged(true) gives the screen focus, which it keeps across the return
        // asserted below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        MainActivity main = controller.get();
        waitFor(() -> main.currentProfile != null && !main.loading);
        // Back on the screen (onRestart reloads the account) 1 hour after the last check: no check.
        long oneHourAgo = System.currentTimeMillis() - 3600_000L;
        updates().edit().putLong("checked_at", oneHourAgo).commit();
        // Pause, stop, restart and resume act as leaving the screen and coming back.
        controller.pause().stop().restart().resume();
        UpdateChecker checker = (UpdateChecker) main.updateChecker.getValue();
        waitFor(() -> !main.loading && !checker.checking);
        assertTrue(main.hasWindowFocus());
        assertNull(dialog(OFFER));
        // A skipped check leaves checked_at untouched.
        assertEquals(oneHourAgo, updates().getLong("checked_at", 0));
        // 7 hours after: it checks, offers the release and notes the time.
        updates().edit().putLong("checked_at", System.currentTimeMillis() - 7 * 3600_000L).commit();
        long before = System.currentTimeMillis();
        controller.pause().stop().restart().resume();
        waitFor(() -> dialog(OFFER) != null);
        // The check stores a new time at or after the moment just before the return.
        assertTrue(updates().getLong("checked_at", 0) >= before);
    }

    // ---- Helpers ----

    /** The latest showing alert dialog with that title (null: any). */
    private static AlertDialog dialog(String title) {
        AlertDialog found = null;
        // Walks every shown dialog in order and keeps overwriting the match, so the latest showing
        // one wins; with no match the result is null.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // contentEquals compares against the title CharSequence; a null title matches any
            // alert.
            if (shown instanceof AlertDialog && shown.isShowing() && (title == null || title.contentEquals(shadowOf((AlertDialog) shown).getTitle()))) {
                found = (AlertDialog) shown;
            }
        }
        return found;
    }

    /** The positive button; the dialog delivers the click through the main looper. */
    private static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click is delivered through the main looper, so it must be idled before the effect
        // shows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects matching views depth-first with the view itself first, so get(0) is the first match
     * in layout order.
     */
    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }
}
