package se.sytania.dcostream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.ApiClient;
import app.ui.BitmapPalette;

@RunWith(RobolectricTestRunner.class)
public final class DirectMusicTest extends AppTest {
    static final String NATTAGET = "6a1f00000000000000000001";
    /** Nattåget as the server sends it: a WAV of 44 header bytes and one sample a second (5820 s). */
    static final int NATTAGET_BYTES = 44 + 5820;

    // ----------------------------------------------------------------------------------------
    // Direct streaming

    /** Signs in as TitleActivity's user would be: anna (direct streaming on) with her profile, or bertil (off). */
    static String account(boolean direct) {
        // Signing in replaces the stored cookie. The profile is then selected with its code
        // through the API, as the profile chooser would do.
        String cookie = direct ? signIn("anna@example.se", "plus1234") : signIn("bertil@example.se", "gratis123");
        if (direct) {
            ApiClient.INSTANCE.selectProfile(cookie, "p-anna", "2580");
        }
        return cookie;
    }

    /** PlayerActivity with the extras TitleActivity.openPlayer gives for Nattåget, run until READY. */
    static PlayerActivity play(String cookie) {
        Intent intent = new Intent(context(), PlayerActivity.class).putExtra("title", "Nattåget")
                .putExtra("stream_url", server.baseUrl() + "/api/media/" + NATTAGET).putExtra("auth_token", cookie)
                .putExtra("media_id", NATTAGET).putExtra("position", 0L).putExtra("is_episode", false)
                .putStringArrayListExtra("subtitle_titles", new ArrayList<>()).putStringArrayListExtra("subtitle_urls", new ArrayList<>());
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // State 3 is Player.STATE_READY. Stopping on an error as well lets the assert below report
        // that error instead of a timeout.
        waitFor(() -> activity.player.getPlaybackState() == 3 || activity.player.getPlayerError() != null);
        assertNull(activity.player.getPlayerError());
        return activity;
    }

    @Test
    public void withDirectStreamingOnATitlePlaysOverTheDataChannel() {
        long before = server.directBytes.get();
        PlayerActivity activity = play(account(true));
        // 5820000 ms is 5820 s, one second per sample.
        assertEquals(5820000, activity.player.getDuration());
        assertTrue(activity.player.isPlaying());
        // The channel carried the whole WAV exactly once: 44 + 5820 = 5864 bytes.
        assertEquals(NATTAGET_BYTES, server.directBytes.get() - before);
    }

    @Test
    public void withDirectStreamingOffTheSameTitlePlaysOverHttp() {
        long before = server.directBytes.get();
        PlayerActivity activity = play(account(false));
        assertEquals(5820000, activity.player.getDuration());
        assertTrue(activity.player.isPlaying());
        // With direct streaming off, no bytes cross the channel, yet the same duration shows that
        // the HTTP path loads the same file.
        assertEquals(0, server.directBytes.get() - before);
    }

    /** The player's own chain (SubtitleDataSource → ApiMediaDataSource → WebRtcMediaDataSource) on ranges. */
    @Test
    public void aRangeOverTheChannelMatchesHttpAndOnePastTheEndIsRefusedWith416AndEndsCleanly() throws Exception {
        String cookie = account(true);
        PlayerActivity activity = play(cookie);
        Uri uri = Uri.parse(server.baseUrl() + "/api/media/" + NATTAGET);
        // createDataSource builds the source chain the player uses, so ranges can be opened on it
        // directly.
        DataSource source = activity.createDataSource();

        // Opening at position 1000 with length 100 must report 100 bytes. The reads loop because
        // one read may return fewer bytes than asked.
        assertEquals(100, source.open(new DataSpec(uri, 0, 1, null, 1000, 100, null)));
        byte[] direct = new byte[100];
        int read = 0;
        while (read < 100) {
            read += source.read(direct, read, 100 - read);
        }
        // After the range is used up, read returns -1 for end of input.
        assertEquals(-1, source.read(new byte[10], 0, 10));
        source.close();
        // The 100 bytes must equal bytes 1000 to 1099 of a plain HTTP fetch.
        assertArrayEquals(Arrays.copyOfRange(httpBytes(cookie), 1000, 1100), direct);

        long refused = server.directRefused.get();
        long bytes = server.directBytes.get();
        // The start is 10 bytes past the 5864-byte end, with the length unset (-1). The server
        // refuses it with 416, open reports 0 bytes and read returns end of input at once.
        assertEquals(0, source.open(new DataSpec(uri, 0, 1, null, NATTAGET_BYTES + 10, -1, null)));
        assertEquals(-1, source.read(new byte[10], 0, 10));
        source.close();
        // Exactly one refusal is counted, and the refused request sends no bytes over the channel.
        assertEquals(refused + 1, server.directRefused.get());
        assertEquals(bytes, server.directBytes.get());
    }

    static byte[] httpBytes(String cookie) throws IOException {
        // Fetches the whole file over plain HTTP, with the cookie header set by hand, as reference
        // data.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/api/media/" + NATTAGET).openConnection();
        connection.setRequestProperty("Cookie", cookie);
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    // ----------------------------------------------------------------------------------------
    // Music

    /** The music screen as ClickHandler kind 1 starts it for "Musik", with the extras given, after the load. */
    static MusicActivity music(String musicId) {
        Intent intent = new Intent(context(), MusicActivity.class);
        // Without a music id the screen opens at the start of the queue without playing. With an
        // id it starts at that track and plays.
        if (musicId != null) {
            intent.putExtra("music_id", musicId);
        }
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
        // Loading is over once the status leaves "Hämtar musik …", whether it ended in tracks, a
        // prompt or an error. This lets the empty and signed-out cases return too.
        waitFor(() -> !activity.statusView.getText().toString().equals("Hämtar musik …"));
        return activity;
    }

    static MusicActivity loaded(String musicId) {
        MusicActivity activity = music(musicId);
        // Waits further for READY, which the player reaches only with a loaded queue.
        waitFor(() -> activity.player.getPlaybackState() == 3);
        return activity;
    }

    static <T extends View> T described(MusicActivity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window by content description and uses the first match.
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertFalse(description, found.isEmpty());
        @SuppressWarnings("unchecked")
        T view = (T) found.get(0);
        return view;
    }

    static void press(MusicActivity activity, String description) {
        described(activity, description).performClick();
        // Idles the main looper so the updates the click posted land before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theMusicScreenListsTheTracksWithCoversFetchedWithTheCookie() {
        signIn("bertil@example.se", "gratis123");
        MusicActivity activity = loaded(null);
        String text = screenText(activity);
        // The stand-in sends Isvägen, Hamnvisan, Norrsken; the queue is by artist, album, track.
        assertTrue(text, text.contains("Låtar\nNorrsken\nTova Kallio\n3:34\nIsvägen\nTova Kallio\n3:08\nHamnvisan\nVästkustbandet\n4:05"));
        assertEquals("Albuminformation: TheAudioDB", activity.statusView.getText().toString());
        assertEquals("Norrsken", activity.titleView.getText().toString());
        assertEquals("Tova Kallio · Vinterljus", activity.artistView.getText().toString());
        ViewGroup queue = activity.queueLayout;
        // The four children are the "Låtar" header and one row per track. That is why the loop
        // below starts at 1, and why row 3 is the third track.
        assertEquals(4, queue.getChildCount());
        // Covers load asynchronously. Each row's first child is its image, and all three images
        // plus the large cover must become bitmaps.
        waitFor(() -> {
            for (int i = 1; i < queue.getChildCount(); i++) {
                if (!(((ImageView) ((ViewGroup) queue.getChildAt(i)).getChildAt(0)).getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
            }
            return activity.coverImage.getDrawable() instanceof BitmapDrawable;
        });
        // The large cover shows the decoded image at 64 pixels wide.
        assertEquals(64, ((BitmapDrawable) activity.coverImage.getDrawable()).getBitmap().getWidth());
        // The screen takes the cover's colour (ImageRequestListener kind 19).
        waitFor(() -> ((ColorDrawable) activity.rootLayout.getBackground()).getColor() != BitmapPalette.defaultColor);
    }

    @Test
    public void aRowPlaysThatTrack() {
        signIn("bertil@example.se", "gratis123");
        MusicActivity activity = loaded(null);
        assertFalse(activity.player.isPlaying());
        // Row 3 is the third track, Hamnvisan, at queue index 2. Its length of 4:05 is 245000 ms.
        activity.queueLayout.getChildAt(3).performClick();
        waitFor(() -> activity.player.isPlaying());
        assertEquals(2, activity.player.getCurrentMediaItemIndex());
        assertEquals(245000, activity.player.getDuration());
        assertEquals("Hamnvisan", activity.titleView.getText().toString());
        // Only the row of the playing track is selected.
        assertTrue(activity.queueLayout.getChildAt(3).isSelected());
        assertFalse(activity.queueLayout.getChildAt(1).isSelected());
    }

    @Test
    public void theControlsChangeThePlayersState() {
        signIn("bertil@example.se", "gratis123");
        MusicActivity activity = loaded(null);
        // While playing, the play button's description changes from "Spela" to "Pausa". Pausing
        // clears play-when-ready.
        press(activity, "Spela");
        assertTrue(activity.player.isPlaying());
        assertEquals("Pausa", described(activity, "Pausa").getContentDescription());
        press(activity, "Pausa");
        assertFalse(activity.player.getPlayWhenReady());

        // Next moves from index 0 to 1, and the title follows once the player reports the change.
        press(activity, "Nästa låt");
        assertEquals(1, activity.player.getCurrentMediaItemIndex());
        waitFor(() -> "Isvägen".contentEquals(activity.titleView.getText()));
        press(activity, "Föregående låt");
        assertEquals(0, activity.player.getCurrentMediaItemIndex());

        // Each toggle's description names its current state. Pressing it flips the mode; an active
        // mode is drawn at alpha 1 and an inactive one at 0.5.
        press(activity, "Blanda av");
        assertTrue(activity.player.shuffleModeEnabled);
        assertEquals(1f, described(activity, "Blanda på").getAlpha(), 0f);
        press(activity, "Blanda på");
        assertFalse(activity.player.shuffleModeEnabled);

        // Repeat toggles between 2 (REPEAT_MODE_ALL) and 0 (REPEAT_MODE_OFF) in Media3's
        // numbering.
        press(activity, "Repetera av");
        assertEquals(2, activity.player.repeatMode);
        press(activity, "Repetera på");
        assertEquals(0, activity.player.repeatMode);
        assertEquals(0.5f, described(activity, "Repetera av").getAlpha(), 0f);
    }

    /** Next and previous stop at the ends without repeat and wrap around with repeat all. */
    @Test
    public void nextAndPreviousWrapOnlyWithRepeat() {
        signIn("bertil@example.se", "gratis123");
        MusicActivity activity = loaded(null);
        // Previous on the first track stays at index 0. Next on the last track (row 3, index 2)
        // stays at 2.
        press(activity, "Föregående låt");
        assertEquals(0, activity.player.getCurrentMediaItemIndex());
        activity.queueLayout.getChildAt(3).performClick();
        press(activity, "Nästa låt");
        assertEquals(2, activity.player.getCurrentMediaItemIndex());

        // With repeat all, next from index 2 wraps to 0 and previous from 0 wraps back to 2.
        press(activity, "Repetera av");
        press(activity, "Nästa låt");
        assertEquals(0, activity.player.getCurrentMediaItemIndex());
        press(activity, "Föregående låt");
        assertEquals(2, activity.player.getCurrentMediaItemIndex());
    }

    @Test
    public void theSeekBarMovesThePositionAndTheVolumeBarTheVolume() {
        signIn("bertil@example.se", "gratis123");
        MusicActivity activity = loaded(null);
        SeekBar seek = described(activity, "Spola i låten");
        SeekBar.OnSeekBarChangeListener seeking = shadowOf(seek).getOnSeekBarChangeListener();
        // While the bar is being tracked, updatePlaybackControls must leave the user's progress
        // alone, so it stays at 500.
        seeking.onStartTrackingTouch(seek);
        seek.setProgress(500);
        activity.updatePlaybackControls();
        assertEquals(500, seek.getProgress());
        // Releasing the bar performs the seek. Norrsken's 3:34 is 214000 ms and the position
        // becomes 107000 ms, so 500 is half the bar, shown as 1:47 / 3:34.
        seeking.onStopTrackingTouch(seek);
        assertFalse(activity.isSeeking);
        assertEquals(107000, activity.player.getCurrentPosition(), 100);
        activity.updatePlaybackControls();
        assertEquals("1:47 / 3:34", activity.timeView.getText().toString());

        SeekBar volume = described(activity, "Volym");
        // Volume progress 40 becomes 0.4, the progress divided by 100, on both the player's volume
        // field and its audio volume.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 40, true);
        assertEquals(0.4f, activity.player.volume, 0.001f);
        assertEquals(0.4f, activity.player.getAudioVolume(), 0.001f);
    }

    @Test
    public void theMusicIdExtraStartsAtThatTrackAndPlays() {
        signIn("bertil@example.se", "gratis123");
        // This id is the second track in queue order, so the player starts at index 1 (Isvägen)
        // and plays at once.
        MusicActivity activity = loaded("6a1f00000000000000000302");
        assertEquals(1, activity.player.getCurrentMediaItemIndex());
        assertTrue(activity.player.isPlaying());
        assertEquals("Isvägen", activity.titleView.getText().toString());
    }

    @Test
    public void anAccountWithoutMusicIsAskedForAFolderAndAFailedLoadShowsTheError() {
        // An account with no music gets the add-folder prompt, and its queue holds only the
        // header.
        signIn("david@example.se", "utanmusik1");
        MusicActivity empty = music(null);
        assertEquals("Lägg till en musikmapp i Acme Media Server.", empty.statusView.getText().toString());
        assertEquals(1, empty.queueLayout.getChildCount());

        // With the stored cookie removed, the load fails and the status shows the sign-in prompt.
        context().getSharedPreferences("dco_stream_android", 0).edit().remove("account_cookie_v2").commit();
        MusicActivity signedOut = music(null);
        assertEquals("Logga in igen.", signedOut.statusView.getText().toString());
    }
}
