/*
 * Forwards player events to MusicActivity: play/pause and playback-state changes refresh the
 * controls, item transitions refresh the now-playing display, and any playback error replaces the
 * status text with a fixed message.
 */
package app.ui;

import android.widget.TextView;

import se.sytania.dcostream.MusicActivity;

public final class PlayerEventListener implements androidx.media3.common.Player.Listener {

    public final MusicActivity activity;

    public PlayerEventListener(MusicActivity musicActivity) {
        this.activity = musicActivity;
    }

    @Override
    public final void onIsPlayingChanged(boolean value) {
        this.activity.updatePlaybackControls();
    }

    @Override
    public final void onMediaItemTransition(androidx.media3.common.MediaItem item, int value) {
        this.activity.updateNowPlaying();
    }

    @Override
    public final void onPlaybackStateChanged(int value) {
        this.activity.updatePlaybackControls();
    }

    @Override
    public final void onPlayerError(androidx.media3.common.PlaybackException error) {
        TextView textView = this.activity.statusView;
        // The error's own details are not shown; the text stays until something else sets
        // statusView.
        textView.setText("Låten kunde inte spelas. Kontrollera serveranslutningen.");
    }
}
