/*
 * Tests offline downloads and the backup screen under Robolectric against the inherited server,
 * checking files under offline-library, the preferences the lease check reads, and the server's
 * export. signInAs signs in and writes the offline_email, offline_profile and offline_child keys.
 * downloads builds DownloadsActivity for one library item, so most offline tests sign into the
 * profile account and then open that screen. Tests that pause the server to act offline call
 * listen() in a finally block, and a shortened lease is restored the same way. Backup tests answer
 * the document pickers with Uris the test controls, confirm restore dialogs and check the watch
 * list through /api/backup/export.
 */
package se.sytania.dcostream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.ApiClient;
import app.ui.LibraryItem;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Offline downloads under DCO Plus, and the backup: copies, export, import, restore. */
@RunWith(RobolectricTestRunner.class)
public final class OfflineBackupTest extends AppTest {
    /**
     * Library id of the film that is downloaded and played.
     */
    static final String FILM = "6a1f00000000000000000001";
    /**
     * Library id of the title on the profile's watch list; the last test also downloads it as a
     * second copy.
     */
    static final String SAVED = "6a1f00000000000000000002";
    /**
     * Shown when a lease needs renewing but the server cannot be reached.
     */
    static final String OFFLINE = "Anslut till internet för att förnya DCO Plus-behörigheten.";
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms, one day; long arithmetic keeps multiples such as 7 × DAY
     * from overflowing int.
     */
    static final long DAY = 24 * 3600 * 1000L;

    static SharedPreferences prefs() {
        return context().getSharedPreferences("dco_stream_android", 0);
    }

    /** Signed in with a profile chosen, and the offline_* keys that AccountLoadRunnable then stores. */
    static String signInAs(String email, String password, String profile, String pin) {
        // Profile selection is skipped when profile is null, so an account with no profile chosen
        // can be tested.
        String cookie = signIn(email, password);
        if (profile != null) {
            ApiClient.INSTANCE.selectProfile(cookie, profile, pin);
        }
        // Writes the identity the lease check compares against; offline_child is false, so
        // child-profile rules stay off unless a test sets them.
        prefs().edit().putString("offline_email", email).putString("offline_profile", profile).putBoolean("offline_child", false).commit();
        return cookie;
    }

    static String anna() {
        // Signs in with a profile that requires a PIN.
        return signInAs("anna@example.se", "plus1234", "p-anna", "2580");
    }

    /** The downloads screen as TitleActivity opens it for Nattåget. */
    static ActivityController<DownloadsActivity> downloads(String cookie) {
        LibraryItem film = null;
        // Walks the whole library and keeps the item with the film's id; film stays null if it is
        // absent.
        for (LibraryItem item : ApiClient.INSTANCE.fetchLibrary(ApiClient.INSTANCE.getServer(cookie, false), false)) {
            film = item.id.equals(FILM) ? item : film;
        }
        // The item goes in as the "download_item" extra, so the screen opens for that one title.
        return Robolectric.buildActivity(DownloadsActivity.class, new Intent(context(), DownloadsActivity.class).putExtra("download_item", film)).setup();
    }

    /** Clicks the download button; returns the last text of the status line before the list was rebuilt. */
    static String download(DownloadsActivity activity) {
        click(activity, "Ladda ner Nattåget");
        // Grabs the status view while it reads "Startar …", so its later text can be read from the
        // same view after the list is rebuilt.
        TextView status = findText(root(activity), "Startar …");
        // Success shows the offline row; a refusal re-enables the download button. Either ends the
        // wait.
        waitFor(() -> row(activity) != null || findText(root(activity), "Ladda ner Nattåget").isEnabled());
        // Returns the last text of the status view, for example "100 %" on success or the server's
        // message on refusal.
        return status.getText().toString();
    }

    static String row(DownloadsActivity activity) {
        // The first text that starts with the title and " · " is the row, and the part after the
        // separator is its state.
        for (String text : texts(root(activity))) {
            if (text.startsWith("Nattåget · ")) {
                return text;
            }
        }
        return null;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static void click(Activity activity, String label) {
        View button = findText(root(activity), label);
        // The label doubles as the failure message when no such button exists.
        assertNotNull(label, button);
        button.performClick();
    }

    static String status(DownloadsActivity activity) {
        // The status line is the fourth child (index 3) of the back button's parent.
        return ((TextView) ((ViewGroup) findText(root(activity), "\u2190 Tillbaka").getParent()).getChildAt(3)).getText().toString();
    }

    static File offline(String name) {
        // Each download keeps an encrypted .bin copy and a .json entry named by the library id.
        return new File(context().getFilesDir(), "offline-library/" + name);
    }

    static JSONObject offlineEntry() {
        try {
            // Returns the film's stored entry with its lease, size, position and pendingProgress
            // fields.
            return new JSONObject(new String(Files.readAllBytes(offline(FILM + ".json").toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // A missing or half-written file yields an empty object, so waits using optBoolean
            // keep polling instead of failing.
            return new JSONObject(); // read while a worker rewrites it
        }
    }

    static void idle(long seconds) {
        // Advancing the main looper's clock runs delayed tasks such as position saves and the
        // lease watchdog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void playOffline(DownloadsActivity activity) {
        click(activity, "Spela offline");
        // Playback state 3 is ready.
        waitFor(() -> activity.player != null && activity.player.getPlaybackState() == 3);
        assertEquals("Spelar offline: Nattåget", status(activity));
    }

    static List<View> allViews(View view) {
        List<View> out = new ArrayList<>(List.of(view));
        // Collects the view and then every descendant depth-first, in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(allViews(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void downloadsAFilmWithProgressAndListsItAsAvailableOffline() throws Exception {
        DownloadsActivity activity = downloads(anna()).get();
        // The status ends at "100 %" before the list is rebuilt with the offline row.
        assertEquals("100 %", download(activity));
        assertEquals("Nattåget · Tillgänglig offline", row(activity));
        assertEquals("Nedladdningen är klar och finns nu offline.", ShadowToast.getTextOfLatestToast());
        assertEquals("p-anna", offlineEntry().getString("profile"));
        // Stored encrypted: as long as the film's WAV file, but not its bytes.
        byte[] copy = Files.readAllBytes(offline(FILM + ".bin").toPath());
        assertEquals(offlineEntry().getLong("size"), copy.length);
        // Encrypted at rest: the stored copy has the recorded size but does not start with the WAV
        // header "RIFF".
        assertNotEquals("RIFF", new String(copy, 0, 4, StandardCharsets.US_ASCII));
    }

    @Test
    public void playsOfflineAndTheWatchedPositionReachesTheServerAtTheNextSignIn() throws Exception {
        ActivityController<DownloadsActivity> screen = downloads(anna());
        DownloadsActivity activity = screen.get();
        download(activity);
        // With the server paused, playback runs offline; the finally block restores it for later
        // tests.
        server.pause();
        try {
            playOffline(activity);
            // 5,820,000 ms is 97 minutes, the length of the decrypted film.
            assertEquals(5820000L, activity.player.getDuration()); // the decrypted copy is the film's WAV file
            // Advancing 90 s of looper time moves the position past 90,000 ms.
            idle(90);
            // Stopping the screen saves the position, marks it pending and deletes the decrypted
            // cache file.
            screen.pause().stop();
        } finally {
            server.listen();
        }
        assertTrue(offlineEntry().getBoolean("pendingProgress"));
        assertTrue(offlineEntry().getLong("position") >= 90000);
        assertFalse(new File(context().getCacheDir(), "offline-playback.media").exists());

        // The next sign-in, through the form; the progress goes up once the profile is chosen.
        prefs().edit().remove("account_cookie_v2").remove("offline_profile").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<View> form = new ArrayList<>();
        for (View view : allViews(root(main))) {
            // In layout order the form gives the email field, the password field and then the
            // login button.
            if (view instanceof EditText || view instanceof Button && "Logga in".contentEquals(((Button) view).getText())) {
                form.add(view);
            }
        }
        ((EditText) form.get(0)).setText("anna@example.se");
        ((EditText) form.get(1)).setText("plus1234");
        form.get(2).performClick();
        waitFor(() -> main.profileScreenOpen);
        // The profile chooser is started for a result and is answered by hand below.
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ProfileActivity.class.getName(), chooser.intent.getComponent().getClassName());
        String cookie = prefs().getString("account_cookie_v2", null);
        ApiClient.INSTANCE.selectProfile(cookie, "p-anna", "2580"); // as ProfileActivity does
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        // optBoolean defaults to true, so the wait continues until the entry is readable and its
        // flag has been cleared by the upload.
        waitFor(() -> !offlineEntry().optBoolean("pendingProgress", true));
        JSONObject progress = ApiClient.INSTANCE.sendRequest("/api/backup/export", cookie, new JSONObject()).getJSONObject("data").getJSONObject("progress");
        // The server keeps the position in seconds (at least 90), whereas the entry keeps
        // milliseconds.
        assertTrue(progress.getJSONObject("p-anna").getJSONObject(FILM).getDouble("position") >= 90);
    }

    @Test
    public void whenTheLeaseRunsOutTheWatchdogStopsPlaybackAndRenewingWithTheServerBackWorks() throws Exception {
        DownloadsActivity activity = downloads(anna()).get();
        // A 4-second lease lets it expire during the test; the finally block restores the
        // seven-day default.
        server.offlineLeaseMs = 4000;
        try {
            download(activity);
        } finally {
            server.offlineLeaseMs = 7 * DAY;
        }
        assertEquals("Nattåget · Tillgänglig offline", row(activity));
        long expiresAt = offlineEntry().getLong("expiresAt");
        server.pause();
        try {
            playOffline(activity);
            // Waits on the real clock past the expiry, then advances the looper 30 s so the
            // watchdog gets to run.
            waitFor(() -> System.currentTimeMillis() > expiresAt);
            idle(30);
            assertNull(activity.player);
            assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
            assertEquals("Nattåget · Behöver förnyas", row(activity));
            // Stopping on expiry also removes the decrypted cache file.
            assertFalse(new File(context().getCacheDir(), "offline-playback.media").exists());
            click(activity, "Spela offline");
            // A second try is refused with the same message while the server is still away.
            waitFor(() -> OFFLINE.equals(status(activity)));
        } finally {
            server.listen();
        }
        // Renewal needs the server, so it comes after listen().
        click(activity, "Förnya (internet krävs)");
        waitFor(() -> "Nedladdningen har förnyats.".equals(status(activity)));
        // The renewed lease ends more than six days from now, i.e. the restored seven-day length.
        assertTrue(offlineEntry().getLong("expiresAt") > System.currentTimeMillis() + 6 * DAY);
        playOffline(activity);
    }

    @Test
    public void deleteRemovesBothFiles() throws Exception {
        DownloadsActivity activity = downloads(anna()).get();
        download(activity);
        click(activity, "Ta bort");
        // Confirms the delete dialog; idling delivers the click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offline(FILM + ".bin").exists());
        assertFalse(offline(FILM + ".json").exists());
        assertNull(row(activity));
        assertNotNull(findText(root(activity), "Inga nedladdade titlar i den här profilen."));
    }

    @Test
    public void withoutPlusTheDownloadIsRefusedWithTheServersMessage() throws Exception {
        // An account with no profile and no subscription is refused with the server's message, and
        // the button stays usable.
        DownloadsActivity activity = downloads(signInAs("bertil@example.se", "gratis123", null, null)).get();
        assertEquals("Nedladdningar ingår i DCO Plus.", download(activity));
        assertTrue(findText(root(activity), "Ladda ner Nattåget").isEnabled());
        assertFalse(offline(FILM + ".bin").exists() || offline(FILM + ".json").exists());
        // An expired Plus period gets no lease either.
        String cookie = signInAs("cecilia@example.se", "utgangen1", "p-cecilia", "");
        try {
            // Asks the server for a lease directly; it must throw with the expired-subscription
            // message.
            ApiClient.INSTANCE.sendRequest("/api/offline/" + FILM, cookie, new JSONObject());
            throw new AssertionError("lease granted");
        } catch (Exception e) {
            assertEquals("DCO Plus har löpt ut. Förnya för att ladda ner.", e.getMessage());
        }
    }

    @Test
    public void aLeaseHoldsOnlyUnexpiredAtMostSevenDaysWithinPlusForTheProfileThatDownloadedIt() throws Exception {
        download(downloads(anna()).get());
        JSONObject granted = offlineEntry();
        // The lease just granted passes every check.
        assertTrue(ApiClient.isOfflineLeaseValid(context(), granted));
        long now = System.currentTimeMillis();
        // Already expired by one millisecond.
        assertFalse(ApiClient.isOfflineLeaseValid(context(), new JSONObject(granted.toString()).put("expiresAt", now - 1)));
        // leasedAt to expiresAt spans eight days, more than the seven allowed.
        assertFalse(ApiClient.isOfflineLeaseValid(context(), new JSONObject(granted.toString()).put("leasedAt", now - DAY).put("expiresAt", now + 7 * DAY)));
        // The subscription ends after one day while the lease runs about seven, so the lease
        // reaches past it.
        assertFalse(ApiClient.isOfflineLeaseValid(context(), new JSONObject(granted.toString()).put("plusUntil", now + DAY)));
        // The entry's email no longer matches the stored offline_email.
        assertFalse(ApiClient.isOfflineLeaseValid(context(), new JSONObject(granted.toString()).put("email", "bertil@example.se")));
        // Another profile is now stored as chosen.
        prefs().edit().putString("offline_profile", "p-olle").commit();
        assertFalse(ApiClient.isOfflineLeaseValid(context(), granted));
        // A child profile may not use the lease even with the right profile id.
        prefs().edit().putString("offline_profile", "p-anna").putBoolean("offline_child", true).commit();
        assertFalse(ApiClient.isOfflineLeaseValid(context(), granted));
        prefs().edit().putBoolean("offline_child", false).commit();
        // Without the encrypted copy, the lease is no longer valid.
        assertTrue(offline(FILM + ".bin").delete());
        assertFalse(ApiClient.isOfflineLeaseValid(context(), granted));
    }

    // ----------------------------------------------------------------------------------------
    // Backup

    static BackupActivity backup() {
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        // The export button appearing is taken as the screen having loaded.
        waitFor(() -> findText(root(activity), "Ladda ner säkerhetskopia") != null);
        return activity;
    }

    static JSONArray minLista(String cookie) throws Exception {
        // The watch list of one profile, read from the server's export.
        return ApiClient.INSTANCE.sendRequest("/api/backup/export", cookie, new JSONObject()).getJSONObject("data").getJSONObject("watchlist").getJSONArray("p-anna");
    }

    /** Takes the film off "Min lista" as TitleActivity does. */
    static void emptyMinLista(String cookie) throws Exception {
        // saved=false takes the title off the list; the assertion confirms it is empty before a
        // restore.
        ApiClient.INSTANCE.sendRequest("/api/watchlist", cookie, new JSONObject().put("id", SAVED).put("saved", false));
        assertEquals(0, minLista(cookie).length());
    }

    /** Confirms the restore dialog and waits until the screen hands over to MainActivity. */
    static void restore(BackupActivity activity) {
        // Confirms the restore; the screen then finishes and starts MainActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    static void answerPicker(BackupActivity activity, String action, Uri uri) {
        // Pops the pending for-result intent, checks that the picker action is the one expected,
        // and answers with the given Uri.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    static String label(long createdAt) {
        // Formatted with the default locale's date-time format; it must equal the screen's button
        // label exactly.
        return "Återställ · " + DateFormat.getDateTimeInstance().format(new Date(createdAt));
    }

    @Test
    public void theBackupScreenListsTheServersDailyCopies() throws Exception {
        String cookie = anna();
        BackupActivity activity = backup();
        JSONArray copies = ApiClient.INSTANCE.sendRequest("/api/backup", cookie, null).getJSONArray("copies");
        // At least two daily copies exist to list.
        assertTrue(copies.length() >= 2);
        for (int i = 0; i < copies.length(); i++) {
            assertNotNull(findText(root(activity), label(copies.getJSONObject(i).getLong("createdAt"))));
        }
    }

    @Test
    public void exportWritesAFileWithTheAccountsLists() throws Exception {
        anna();
        BackupActivity activity = backup();
        click(activity, "Ladda ner säkerhetskopia");
        // Peeks rather than pops, so answerPicker can still take the intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The suggested file name is given through EXTRA_TITLE.
        assertEquals("media-library.json", shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra(Intent.EXTRA_TITLE));
        // The picker answers with a documents-provider Uri whose bytes go to a file of the test.
        File file = new File(context().getCacheDir(), "export.json");
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Amedia-library.json");
        // Maps the document Uri to a file, so whatever the screen writes to the Uri lands where
        // the test can read it.
        shadowOf(context().getContentResolver()).registerOutputStream(document, new FileOutputStream(file));
        answerPicker(activity, Intent.ACTION_CREATE_DOCUMENT, document);
        waitFor(() -> "Säkerhetskopian har sparats.".contentEquals(activity.statusView.getText()));
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(SAVED, saved.getJSONObject("data").getJSONObject("watchlist").getJSONArray("p-anna").getString(0));
    }

    @Test
    public void importingAnExportedFileAndRestoringBringsMinListaBack() throws Exception {
        String cookie = anna();
        File file = new File(context().getCacheDir(), "media-library.json");
        // Saves a full export as a file and then empties the list, so only the import can bring
        // the title back.
        Files.write(file.toPath(), ApiClient.INSTANCE.sendRequest("/api/backup/export", cookie, new JSONObject()).toString().getBytes(StandardCharsets.UTF_8));
        emptyMinLista(cookie);
        BackupActivity activity = backup();
        click(activity, "Importera säkerhetskopia");
        answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(file));
        // Reading a valid file leads to the restore confirmation.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        restore(activity);
        assertEquals(SAVED, minLista(cookie).getString(0));
    }

    @Test
    public void restoringADailyCopyBringsMinListaBack() throws Exception {
        String cookie = anna();
        emptyMinLista(cookie);
        BackupActivity activity = backup();
        JSONArray copies = ApiClient.INSTANCE.sendRequest("/api/backup", cookie, null).getJSONArray("copies");
        // The oldest copy is from before any test changed the list.
        click(activity, label(copies.getJSONObject(copies.length() - 1).getLong("createdAt")));
        restore(activity);
        assertEquals(SAVED, minLista(cookie).getString(0));
        // The data it replaced was kept as the newest copy first.
        long kept = ApiClient.INSTANCE.sendRequest("/api/backup", cookie, null).getJSONArray("copies").getJSONObject(0).getLong("createdAt");
        // Restoring that copy, which holds the emptied list, empties it again.
        ApiClient.INSTANCE.sendRequest("/api/backup/restore", cookie, new JSONObject().put("createdAt", kept).put("confirm", true));
        assertEquals(0, minLista(cookie).length());
    }

    @Test
    public void aFileThatIsNotJsonOrNotABackupShowsTheErrorInTheStatusLine() throws Exception {
        anna();
        BackupActivity activity = backup();
        File file = new File(context().getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "inköpslista: mjölk".getBytes(StandardCharsets.UTF_8));
        click(activity, "Importera säkerhetskopia");
        answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(file));
        // Text that is not JSON fails to parse, and org.json's message is shown as is, with no
        // dialog.
        waitFor(() -> "Value inköpslista of type java.lang.String cannot be converted to JSONObject".contentEquals(activity.statusView.getText()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Valid JSON with the wrong format still reaches the confirmation; it is refused only
        // after confirming.
        Files.write(file.toPath(), "{\"format\":\"annat\"}".getBytes(StandardCharsets.UTF_8));
        click(activity, "Importera säkerhetskopia");
        answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(file));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Filen är ingen säkerhetskopia från DCO Stream.".contentEquals(activity.statusView.getText()));
        // A refused file leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    /** "Spela offline" on another copy stores the position of the one that played. */
    @Test
    public void startingAnotherCopyStoresThePositionOfTheOneThatPlayed() throws Exception {
        String cookie = anna();
        DownloadsActivity activity = downloads(cookie).get();
        download(activity);
        for (LibraryItem item : ApiClient.INSTANCE.fetchLibrary(ApiClient.INSTANCE.getServer(cookie, false), false)) {
            if (item.id.equals(SAVED)) {
                // Downloads the watch-list title straight through ApiClient: the progress callback
                // ignores the percent and the cancel check always returns false, giving a second
                // offline copy.
                ApiClient.INSTANCE.downloadMedia(activity, item, cookie, percent -> kotlin.Unit.INSTANCE, () -> false);
            }
        }
        // Rebuilds the list so both copies show a play button.
        activity.showDownloads();
        playOffline(activity);
        // 185 s of looper time puts the playing film past 185,000 ms.
        idle(185);
        List<View> play = new ArrayList<>();
        for (View view : allViews(root(activity))) {
            if (view instanceof Button && "Spela offline".contentEquals(((Button) view).getText())) {
                play.add(view);
            }
        }
        // Clicks the second play button in layout order.
        play.get(1).performClick();
        // Starting another copy stores the film's position and marks it pending.
        waitFor(() -> offlineEntry().optBoolean("pendingProgress"));
        assertTrue(offlineEntry().getLong("position") >= 185000);
    }
}
