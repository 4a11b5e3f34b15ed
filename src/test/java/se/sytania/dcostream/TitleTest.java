/*
 * Opens TitleActivity with a LibraryItem extra, as the main screen does, against the test server,
 * and checks details, episodes and season tabs, My list, correcting the match, failed refreshes,
 * age limits, playback and downloads. open builds a fresh activity through the controller field
 * and waits until its opening refresh ends; click presses a tagged view and idles the main looper
 * so the posted work lands. Items come from the library fetched with a signed-in cookie, so server
 * changes such as saves and progress show up on the next item() or refresh. Several tests log out
 * on the server mid-test to force refused requests and check what the screen keeps.
 */
package se.sytania.dcostream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.ui.ApiClient;
import app.ui.LibraryItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The title screen, opened as MainActivity.openItem opens it (extra "title_item"). */
@RunWith(RobolectricTestRunner.class)
public final class TitleTest extends AppTest {
    /**
     * Item ids in the server's library; item() looks them up by exact id.
     */
    private static final String NATTAGET = "6a1f00000000000000000001";
    private static final String SKARGARD = "6a1f00000000000000000002";
    private static final String RYMDGRODAN = "6a1f00000000000000000003";
    private static final String STORMVARNING = "6a1f00000000000000000004";
    private static final String MIDNATTSSOL = "6a1f00000000000000000201";
    private static final String RENVAKTAREN = "6a1f00000000000000000202";

    /**
     * Controller of the latest open, kept so a test can drive that activity's lifecycle
     * afterwards.
     */
    private ActivityController<TitleActivity> controller;

    /** The library item as the main screen holds it (ApiClient.fetchLibrary). */
    private static LibraryItem item(String cookie, String id) {
        ApiClient api = ApiClient.INSTANCE;
        // Fetches the whole library on each call, so the fields reflect the latest saves and
        // progress; null for an unknown id.
        for (LibraryItem item : api.fetchLibrary(api.getServer(cookie, false), false)) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** Bertil (no Plus, no profiles) opens the title. */
    private TitleActivity open(String id) {
        // Signs in anew each time, so the cookie is valid even after an earlier logout.
        return open(item(signIn("bertil@example.se", "gratis123"), id));
    }

    private TitleActivity open(LibraryItem item) {
        Intent intent = new Intent(context(), TitleActivity.class).putExtra("title_item", item);
        controller = Robolectric.buildActivity(TitleActivity.class, intent).setup();
        TitleActivity activity = controller.get();
        // Waits for the refresh the activity starts on open, so the screen shows the server's
        // current state, not the passed-in copy.
        waitFor(() -> !activity.refreshing);
        return activity;
    }

    private static void click(TitleActivity activity, String tag) {
        activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
        // Idling runs the work the click posts to the main thread, such as starting an activity or
        // showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String caption(TitleActivity activity, String tag) {
        View button = activity.getWindow().getDecorView().findViewWithTag(tag);
        return String.valueOf(button.getContentDescription());
    }

    private static List<String> screen(TitleActivity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** "Rätta titel", "Sök" with the query (null keeps the prefilled one); the dialog shown then. */
    private static AlertDialog search(TitleActivity activity, String query) {
        // Opens the match dialog, optionally replaces its query, presses OK, then waits until a
        // new dialog with hits replaces it or a toast appears; with no hits the returned dialog is
        // the query dialog itself.
        click(activity, "action_match");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (query != null) {
            ((EditText) shadowOf(dialog).getView()).setText(query);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog || ShadowToast.getTextOfLatestToast() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aFilmOpensWithItsDetailsAudioTracksAndRelatedTitles() {
        TitleActivity activity = open(NATTAGET);
        // open only waits for the refresh, so the audio tracks may still be missing and are
        // awaited here.
        waitFor(() -> !activity.audioTracks.isEmpty());
        List<String> screen = screen(activity);
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("Nattåget", "2021  ·  Film  ·  1 h 37 min  ·  ★ 7,4  ·  Thriller / Drama",
                "Spela", "Min lista", "Ladda ner", "Rätta titel", "Svenska · Stereo, Engelska · 5.1", "Mer som det här")));
        // The end time depends on the clock, so only its HH:MM shape is checked.
        assertTrue(screen.stream().anyMatch(line -> line.matches("Slutar cirka \\d\\d:\\d\\d")));
        // Related (a shared genre): not the title itself, one card per series.
        assertEquals(1, Collections.frequency(screen, "Nattåget"));
        assertEquals(1, Collections.frequency(screen, "Fjällstationen"));
        // A film has no episodes section.
        assertFalse(screen.contains("Avsnitt"));
    }

    @Test
    public void anEpisodeOpensWithItsSeriesAndTheEpisodesOfItsOwnSeason() {
        TitleActivity activity = open(MIDNATTSSOL);
        List<String> screen = screen(activity);
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("Fjällstationen", "Säsong 2 · Avsnitt 1 · Midnattssol",
                "2024  ·  Serie  ·  47 min  ·  Drama / Mysterium",
                "Avsnitt", "Säsong 1", "Säsong 2", "1. Midnattssol", "2. Renvaktaren")));
        // At first only the episode's own season is listed.
        assertFalse(screen.contains("1. Ankomsten"));
    }

    @Test
    public void theSeasonTabsSwitchTheEpisodeList() {
        TitleActivity activity = open(MIDNATTSSOL);
        // The season tabs carry the tags season_1, season_2 and so on.
        click(activity, "season_1");
        List<String> screen = screen(activity);
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("1. Ankomsten", "2. Snöstorm")));
        assertFalse(screen.contains("1. Midnattssol"));
        click(activity, "season_2");
        assertTrue(screen(activity).contains("2. Renvaktaren"));
    }

    @Test
    public void myListAddsAndRemovesTheTitleAndTheServerKeepsIt() {
        String cookie = signIn("bertil@example.se", "gratis123");
        // Kept unchanged and reopened later: the refresh must replace its stale saved flag with
        // the server's.
        LibraryItem stale = item(cookie, RYMDGRODAN);
        TitleActivity activity = open(stale);
        assertEquals("Min lista", caption(activity, "action_list"));
        click(activity, "action_list");
        waitFor(() -> !activity.savingToList);
        assertEquals("I min lista", caption(activity, "action_list"));
        // item() fetches again, confirming the server stored the change.
        assertTrue(item(cookie, RYMDGRODAN).saved);
        // Opened again with the item as the main screen held it before: the refresh shows the stored state.
        TitleActivity again = open(stale);
        assertEquals("I min lista", caption(again, "action_list"));
        click(again, "action_list");
        waitFor(() -> !again.savingToList);
        assertEquals("Min lista", caption(again, "action_list"));
        assertFalse(item(cookie, RYMDGRODAN).saved);
    }

    @Test
    public void aListChangeTheServerRefusesIsUndoneWithAMessage() {
        String cookie = signIn("bertil@example.se", "gratis123");
        TitleActivity activity = open(item(cookie, NATTAGET));
        // Logging out makes the server refuse the save; the caption goes back to "Min lista" and a
        // toast explains.
        ApiClient.INSTANCE.sendRequest("/api/logout", cookie, new JSONObject());
        click(activity, "action_list");
        waitFor(() -> !activity.savingToList);
        assertEquals("Listan kunde inte sparas.", ShadowToast.getTextOfLatestToast());
        assertEquals("Min lista", caption(activity, "action_list"));
        // A fresh sign-in confirms the server did not keep the refused change.
        assertFalse(item(signIn("bertil@example.se", "gratis123"), NATTAGET).saved);
    }

    @Test
    public void correctingTheMatchListsTheHitsAndTheChosenOneRenamesTheTitle() {
        TitleActivity activity = open(STORMVARNING);
        ListView hits = search(activity, "nattåget").getListView();
        // Hits are limited to the title's type, so only the two films match.
        assertEquals(2, hits.getCount());
        assertEquals("Nattåget · 2021", hits.getItemAtPosition(0).toString());
        assertEquals("Nattåget till Narvik · 1998", hits.getItemAtPosition(1).toString());
        // Position 1 picks the second hit; the activity then renames the item and refreshes it.
        hits.performItemClick(null, 1, 1);
        waitFor(() -> "Nattåget till Narvik".equals(activity.item.title) && !activity.refreshing);
        List<String> screen = screen(activity);
        // The heading is the first text on screen.
        assertEquals("Nattåget till Narvik", screen.get(0));
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("1998  ·  Film  ·  1 h 55 min  ·  ★ 6,2  ·  Drama", "En klassisk spionhistoria längs malmbanan.")));
        assertFalse(screen.contains("Stormvarning"));
    }

    @Test
    public void anEpisodeSearchesSeriesUnderTheSeriesTitle() {
        // A null query keeps the prefilled text, which for an episode is its series title, so the
        // one hit is the series.
        ListView hits = search(open(MIDNATTSSOL), null).getListView();
        assertEquals(1, hits.getCount());
        assertEquals("Fjällstationen · 2022", hits.getItemAtPosition(0).toString());
    }

    @Test
    public void aQueryWithNoHitsOfTheTitlesTypeSaysSo() {
        TitleActivity activity = open(NATTAGET);
        // The stand-in knows the series "Fjällstationen", but a film searches films only.
        AlertDialog shown = search(activity, "Fjällstationen");
        assertEquals("Ingen träff. Prova en annan titel.", ShadowToast.getTextOfLatestToast());
        // The query dialog stays up with its text field, so another title can be tried.
        assertTrue(shadowOf(shown).getView() instanceof EditText);
    }

    @Test
    public void aMatchTheServerRefusesLeavesTheTitleWithTheServersMessage() {
        String cookie = signIn("bertil@example.se", "gratis123");
        TitleActivity activity = open(item(cookie, SKARGARD));
        ListView hits = search(activity, "skärgård").getListView();
        // Logging out between listing the hits and picking one makes the match request fail; the
        // toast carries the server's message and the heading keeps the old title.
        ApiClient.INSTANCE.sendRequest("/api/logout", cookie, new JSONObject());
        hits.performItemClick(null, 0, 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Logga in igen.", ShadowToast.getTextOfLatestToast());
        assertEquals("Skärgårdssommar", screen(activity).get(0));
    }

    @Test
    public void aFailedRefreshKeepsTheTitleShowsTheErrorAndTryAgainReloads() {
        String cookie = signIn("bertil@example.se", "gratis123");
        LibraryItem item = item(cookie, NATTAGET);
        // The item is fetched while signed in and the session is then ended, so the opening
        // refresh fails and the passed-in item stays shown with an error and a retry button.
        ApiClient.INSTANCE.sendRequest("/api/logout", cookie, new JSONObject());
        TitleActivity activity = open(item);
        assertTrue(screen(activity).containsAll(Arrays.asList("Nattåget", "Kunde inte uppdatera titeln", "Försök igen")));
        // Signing in again gives the retry a valid cookie.
        signIn("bertil@example.se", "gratis123");
        click(activity, "title_retry");
        waitFor(() -> !activity.refreshing && !activity.audioTracks.isEmpty());
        assertFalse(screen(activity).contains("Kunde inte uppdatera titeln"));
    }

    @Test
    public void aTitleAboveTheChildProfilesAgeIsNotAvailable() {
        String cookie = signIn("anna@example.se", "plus1234");
        // The item is fetched under the first profile, then the second profile, with an empty PIN,
        // is selected, so the refresh on open is refused for age.
        ApiClient.INSTANCE.selectProfile(cookie, "p-anna", "2580");
        LibraryItem item = item(cookie, NATTAGET);
        ApiClient.INSTANCE.selectProfile(cookie, "p-olle", "");
        TitleActivity activity = open(item);
        assertTrue(screenText(activity).contains("Titeln är inte tillgänglig på servern"));
    }

    @Test
    public void resumeAndRestartStartThePlayerAndTheReturnShowsTheNewPosition() {
        String cookie = signIn("bertil@example.se", "gratis123");
        // 600 of 2880 seconds watched, so the play button offers to resume.
        ApiClient.INSTANCE.reportProgress(cookie, RENVAKTAREN, 600, 2880, false);
        TitleActivity activity = open(item(cookie, RENVAKTAREN));
        assertEquals("Fortsätt", caption(activity, "action_play"));
        click(activity, "action_play");
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Fjällstationen · Renvaktaren", play.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/api/media/" + RENVAKTAREN, play.getStringExtra("stream_url"));
        assertEquals(cookie, play.getStringExtra("auth_token"));
        assertEquals(RENVAKTAREN, play.getStringExtra("media_id"));
        // The position extra is in milliseconds: 600 s becomes 600000.
        assertEquals(600000L, play.getLongExtra("position", -1));
        assertTrue(play.getBooleanExtra("is_episode", false));
        assertNotNull(play.getStringArrayListExtra("subtitle_urls"));
        click(activity, "action_restart");
        assertEquals(0L, shadowOf(activity).getNextStartedActivity().getLongExtra("position", -1));
        // The player reports a later position; back on the title screen, play resumes there.
        ApiClient.INSTANCE.reportProgress(cookie, RENVAKTAREN, 900, 2880, false);
        // Going back through the lifecycle to resume triggers a refresh that picks up the reported
        // 900.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> !activity.refreshing && activity.item.progress == 900);
        click(activity, "action_play");
        // Play now resumes at 900 s, that is 900000 ms.
        assertEquals(900000L, shadowOf(activity).getNextStartedActivity().getLongExtra("position", -1));
    }

    @Test
    public void downloadOpensTheDownloadsScreenWithTheTitle() {
        TitleActivity activity = open(NATTAGET);
        click(activity, "action_download");
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadsActivity.class.getName(), download.getComponent().getClassName());
        // The download screen gets the activity's current item under download_item.
        assertEquals(activity.item, download.getSerializableExtra("download_item"));
    }

    /** A title watched to its end offers no "Fortsätt" and plays from the start. */
    @Test
    public void aFinishedTitlePlaysFromTheStart() {
        String cookie = signIn("david@example.se", "utanmusik1");
        // Progress equals duration and the finished flag is true, so play starts at 0 and no
        // restart button is built.
        ApiClient.INSTANCE.reportProgress(cookie, RYMDGRODAN, 4980, 4980, true);
        TitleActivity activity = open(item(cookie, RYMDGRODAN));
        assertEquals("Spela", caption(activity, "action_play"));
        assertNull(activity.getWindow().getDecorView().findViewWithTag("action_restart"));
        click(activity, "action_play");
        assertEquals(0L, shadowOf(activity).getNextStartedActivity().getLongExtra("position", -1));
    }
}
