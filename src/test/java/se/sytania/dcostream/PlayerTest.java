/*
 * Drives PlayerActivity under Robolectric against the local test server and checks what the player
 * does and what the server then holds. Each test signs in, opens a library item through the same
 * intent the title screen builds, and waits for a Media3 playback state. It then steps the paused
 * main-looper clock with advance, presses on-screen labels and dialog entries, and polls the
 * server with waitFor until the reported progress, watched seconds or credits mark arrives. A
 * listener records media-item transitions and playback states into items and states, so a test can
 * check which streams were loaded and in what order. The helpers it inherits from AppTest supply
 * the sign-in, the waiting and the view search.
 */
package se.sytania.dcostream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.ApiClient;
import app.ui.LibraryItem;

@RunWith(RobolectricTestRunner.class)
public final class PlayerTest extends AppTest {
    /**
     * Ids of library items held by the test server; item fails with the id if one is not listed.
     */
    static final String NATTAGET = "6a1f00000000000000000001";
    static final String SKARGARD = "6a1f00000000000000000002";
    static final String RYMDGRODAN = "6a1f00000000000000000003";
    static final String STORMVARNING = "6a1f00000000000000000004";
    static final String ANKOMSTEN = "6a1f00000000000000000101";
    static final String SNOSTORM = "6a1f00000000000000000102";
    static final String MIDNATTSSOL = "6a1f00000000000000000201";

    /**
     * Set before each test and used for every server call, so each read sees that account's saved
     * progress.
     */
    String cookie;
    /**
     * Belongs to the activity started last; start replaces it, so controller.pause() in the second
     * test acts on the second player, not the first.
     */
    ActivityController<PlayerActivity> controller;
    /** The media URLs the player moved to, and its states, after start. */
    final List<String> items = new ArrayList<>();
    /**
     * The listener that fills both lists is added only after setup(), so anything before that is
     * not recorded; tests clear the lists before the step they check.
     */
    final List<Integer> states = new ArrayList<>();

    @Before
    public void signInWithoutDirectStreaming() {
        cookie = signIn("bertil@example.se", "gratis123");
    }

    /**
     * Fetches the library anew on each call, so progress and watchedSeconds show what the server
     * has saved by then; waitFor polls it for that reason.
     */
    LibraryItem item(String id) {
        for (LibraryItem item : ApiClient.INSTANCE.listItems(ApiClient.INSTANCE.fetchServer(cookie, false), false)) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        throw new AssertionError(id);
    }

    /** The extras TitleActivity.openPlayer gives for the item, from the given position. */
    Intent extras(LibraryItem item, long positionMs) {
        // The position extra is in milliseconds, matching the player's getCurrentPosition.
        return TitleActivity.playerIntent(context(), item).putExtra("position", positionMs);
    }

    /**
     * setup() takes the activity through create, start and resume, then the call waits for the
     * Media3 state: 1 is idle, 2 buffering, 3 ready, 4 ended.
     */
    PlayerActivity start(Intent intent, int state) {
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity activity = controller.get();
        activity.player.listeners.add(new androidx.media3.common.Player.Listener() {
            @Override
            public void onMediaItemTransition(androidx.media3.common.MediaItem mediaItem, int reason) {
                items.add(mediaItem.localConfiguration.uri.toString());
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                states.add(playbackState);
            }
        });
        waitFor(() -> activity.player.getPlaybackState() == state);
        return activity;
    }

    /**
     * Waits for state 3 (ready), so position and duration can be checked straight away.
     */
    PlayerActivity play(String id, long positionMs) {
        return start(extras(item(id), positionMs), 3);
    }

    /**
     * The main looper is paused under Robolectric, so player time, scheduled reports and button
     * timers only move when this advances the clock.
     */
    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(PlayerActivity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertTrue(text, view != null);
        view.performClick();
        // Runs the work the click posted before returning, so the next assertion sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        // The latest dialog of any kind, which may still be one an earlier step opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    /** Picks the entry of the newest dialog's list. */
    static void choose(String entry) {
        ListView list = dialog().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(entry + " not in " + title(dialog()));
    }

    @Test
    public void aFilmPlaysFromItsPositionTheProgressReachesTheServerAndARefusedReportIsSaid() {
        // Starts 60000 ms in; the duration is 5820000 ms, and after 15000 ms the saved progress in
        // seconds is 60 + 15 = 75, within 1.
        PlayerActivity activity = play(NATTAGET, 60000);
        assertEquals(60000, activity.player.getCurrentPosition(), 1000);
        assertEquals(5820000, activity.player.getDuration());
        assertTrue(activity.player.isPlaying());
        advance(15000);
        waitFor(() -> item(NATTAGET).progress > 60);
        assertEquals(75.0, item(NATTAGET).progress, 1);

        // Logging out on the server makes the next report fail; another 15 s of playback sends it,
        // and the refusal shows as a toast.
        ApiClient.INSTANCE.sendRequest("/api/logout", cookie, new org.json.JSONObject());
        advance(15000);
        waitFor(() -> "Tittarpositionen kunde inte sparas.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theEndIsReportedAsWatchedAndLeavingSavesThePositionWithoutAPauseAd() {
        // Starts at 4977000 ms of a 4980 s title, so 4000 ms later playback has passed the end
        // (state 4) and the full 4980 s is reported as watched.
        PlayerActivity film = play(RYMDGRODAN, 4977000);
        advance(4000);
        assertEquals(4, film.player.getPlaybackState());
        waitFor(() -> item(RYMDGRODAN).watchedSeconds == 4980);

        // Pausing and stopping the second player acts as leaving: 100000 ms is saved as 100 s,
        // playback stops and no pause ad is requested.
        PlayerActivity other = play(SKARGARD, 100000);
        controller.pause().stop();
        waitFor(() -> item(SKARGARD).progress > 0);
        assertEquals(100.0, item(SKARGARD).progress, 1);
        assertFalse(other.player.getPlayWhenReady());
        assertFalse(other.pauseAdRequested);
        assertEquals(View.GONE, other.pauseAdView.getVisibility());
    }

    @Test
    public void pausingShowsThePauseAdAndPlayingHidesIt() {
        // The pause ad appears only after the pause, hence the wait; pressing play hides it at
        // once, and the second round closes it through its own button.
        PlayerActivity activity = play(NATTAGET, 0);
        click(activity, "Pausa");
        waitFor(() -> activity.pauseAdView.getVisibility() == View.VISIBLE);
        assertTrue(screenText(activity).contains("ANNONS · Popcornfabriken"));
        click(activity, "Spela");
        assertEquals(View.GONE, activity.pauseAdView.getVisibility());
        assertTrue(activity.player.isPlaying());

        click(activity, "Pausa");
        waitFor(() -> activity.pauseAdView.getVisibility() == View.VISIBLE);
        click(activity, "Stäng annonsen och spela");
        assertEquals(View.GONE, activity.pauseAdView.getVisibility());
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void aQualityChoicePlaysTheServersStreamAtTheSamePositionAndCancelDropsOne() {
        // Clearing after start leaves only the transitions caused by the quality choices.
        PlayerActivity activity = play(STORMVARNING, 120000);
        items.clear();
        click(activity, "Inställningar");
        choose("Videokvalitet");
        choose("480p");
        // The negative button drops the 480p choice: the later check finds only the 720p stream
        // among the transitions.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        click(activity, "Inställningar");
        choose("Videokvalitet");
        choose("720p");
        // The dialog shown while switching; the wait ends once a transition is recorded, the
        // player is ready again and that dialog has closed.
        AlertDialog changing = dialog();
        assertEquals("Byter kvalitet", title(changing));
        waitFor(() -> !items.isEmpty() && activity.player.getPlaybackState() == 3 && !changing.isShowing());
        // Exactly one transition, to the server's media URL with maxHeight=720, and the position
        // is kept within 1 s of 120000 ms.
        assertEquals(List.of(server.baseUrl() + "/api/media/" + STORMVARNING + "?maxHeight=720"), items);
        assertEquals(120000, activity.player.getCurrentPosition(), 1000);
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void aSpeedChoiceMovesThePlayerFaster() {
        PlayerActivity activity = play(NATTAGET, 0);
        click(activity, "Inställningar");
        choose("Uppspelningshastighet");
        choose("1.5 ×");
        // At speed 1.5, 10000 ms of clock moves the position by 1.5 × 10000 = 15000 ms, within
        // 100.
        assertEquals(1.5f, activity.player.playbackInfo.playbackParameters.speed, 0f);
        long before = activity.player.getCurrentPosition();
        advance(10000);
        assertEquals(before + 15000, activity.player.getCurrentPosition(), 100);
    }

    @Test
    public void anEpisodesSubtitleIsReadConvertedAndTurnedOffAndASingleAudioTrackIsSaid() {
        // Choosing the subtitle makes the player keep the converted WebVTT text in subtitleText;
        // group 1 of the current tracks is the text group for this title, and playback stays
        // ready.
        PlayerActivity activity = play(ANKOMSTEN, 0);
        click(activity, "Undertexter");
        choose("Svenska");
        waitFor(() -> activity.player.subtitleText != null);
        assertEquals("WEBVTT\n\n1\n00:00:03.000 --> 00:00:06.000\nVälkommen till Abisko.\n\n", activity.player.subtitleText);
        androidx.media3.common.Tracks.Group text = activity.player.getCurrentTracks().getGroups().get(1);
        assertTrue(text.isTrackSelected(0));
        assertEquals(3, activity.player.getPlaybackState());

        click(activity, "Undertexter");
        // Turning subtitles off disables track type 3, which Media3 uses for text tracks, and the
        // text track is no longer selected.
        choose("Av");
        assertTrue(activity.player.getTrackSelectionParameters().disabledTrackTypes.contains(3));
        assertFalse(activity.player.getCurrentTracks().getGroups().get(1).isTrackSelected(0));

        click(activity, "Ljud");
        // With a single audio track the audio button shows a message dialog instead of a list.
        assertEquals("Titeln har bara ett ljudspår.", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void nextDuringTheCreditsMarksThemAndStartsTheNextEpisode() {
        // Starts inside the credits; the extra 500 ms lets the next-episode button appear after
        // nextEpisode is known, and clicking it finishes this player.
        PlayerActivity activity = play(SNOSTORM, 2735000);
        waitFor(() -> activity.nextEpisode != null);
        advance(500);
        click(activity, "Nästa avsnitt ▶");
        assertTrue(activity.isFinishing());
        // The credits mark is saved in seconds where next was pressed, 2735 within 1, and the full
        // 2760 s is reported as watched.
        waitFor(() -> ApiClient.INSTANCE.fetchPlaybackInfo(cookie, SNOSTORM).suggested != null);
        assertEquals(2735.0, ApiClient.INSTANCE.fetchPlaybackInfo(cookie, SNOSTORM).suggested, 1);
        waitFor(() -> item(SNOSTORM).watchedSeconds == 2760);

        // The started intent names the next episode, starts it at 0 and flags it as an episode;
        // starting it proves it reaches the ready state and plays.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MIDNATTSSOL, next.getStringExtra("media_id"));
        assertEquals(0L, next.getLongExtra("position", -1));
        assertTrue(next.getBooleanExtra("is_episode", false));
        PlayerActivity nextPlayer = start(next, 3);
        assertEquals("Midnattssol", nextPlayer.title);
        assertTrue(nextPlayer.player.isPlaying());
    }

    @Test
    public void storedCreditsShowNextEarlierAndAreNotMarkedAgain() {
        // This episode's credits are already stored, so next shows at 2612000 ms; suggested stays
        // null, meaning no new mark is saved, while the full 2700 s is reported as watched.
        PlayerActivity activity = play(ANKOMSTEN, 2612000);
        waitFor(() -> activity.nextEpisode != null);
        advance(500);
        click(activity, "Nästa avsnitt ▶");
        waitFor(() -> item(ANKOMSTEN).watchedSeconds == 2700);
        assertNull(ApiClient.INSTANCE.fetchPlaybackInfo(cookie, ANKOMSTEN).suggested);
        assertEquals(SNOSTORM, shadowOf(activity).getNextStartedActivity().getStringExtra("media_id"));
    }

    @Test
    public void skipIntroShowsInsideTheIntroAndJumpsToItsEnd() {
        // 40000 ms lies inside the intro; the skip button jumps to the intro's end at 90000 ms,
        // and once the position is outside the intro the button is hidden.
        PlayerActivity activity = play(ANKOMSTEN, 40000);
        waitFor(() -> activity.introRange != null);
        advance(500);
        click(activity, "Hoppa över intro");
        assertEquals(90000, activity.player.getCurrentPosition(), 100);
        advance(500);
        assertEquals(View.GONE, activity.skipIntroButton.getVisibility());
    }

    @Test
    public void aRefusedMediaUrlShowsTheErrorDialogAndTryAgainRetries() {
        // The stream_url extra replaces the media path with one the server refuses, so the player
        // ends in state 1 (idle) with an error.
        Intent intent = extras(item(NATTAGET), 0);
        intent.putExtra("stream_url", "/api/media/6a1f0000000000000000dead");
        PlayerActivity activity = start(intent, 1);
        waitFor(() -> activity.player.getPlayerError() != null && dialog() != null && "Uppspelningen avbröts".equals(title(dialog())));
        AlertDialog error = dialog();
        assertEquals("Kontrollera anslutningen. Filens ljud- och bildformat måste stödjas av enheten.", shadowOf(error).getMessage().toString());
        // Cleared so that only the retry counts: it buffers (2), fails back to idle (1) and opens
        // a new error dialog, not the same object.
        states.clear();
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialog() != error && activity.player.getPlaybackState() == 1);
        assertEquals(List.of(2, 1), states);
        assertNotSame(error, dialog());
        assertEquals("Uppspelningen avbröts", title(dialog()));
    }

    /** Leaving reports the position at the player's pause, before the title screen below refreshes. */
    @Test
    public void leavingReportsThePositionWhenThePlayerPauses() {
        // Finish then pause: the position is reported at the pause, and 124000 ms is saved as 124
        // s, within 1.
        PlayerActivity activity = play(STORMVARNING, 124000);
        activity.finish();
        controller.pause();
        waitFor(() -> Math.abs(item(STORMVARNING).progress - 124) < 1);
    }
}
