package app.ui;

import android.view.View;

import se.sytania.dcostream.MusicActivity;

/**
 * Kind 0 expects a MusicActivity target. Any other kind expects an androidx.media3.ui.PlayerControlView.PlaybackSpeedAdapter, and a mismatch throws
 * ClassCastException on click.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int index;

    public ClickAction(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            MusicActivity activity = (MusicActivity) target;
            androidx.media3.common.BasePlayer player = activity.player;
            if (player != null) {
                // -9223372036854775807L is Long.MIN_VALUE + 1, the value of Media3's C.TIME_UNSET.
                player.seekTo(index, -9223372036854775807L, false);
            }
            androidx.media3.common.BasePlayer startPlayer = activity.player;
            if (startPlayer != null) {
                startPlayer.play();
                return;
            }
            return;
        }
        androidx.media3.ui.PlayerControlView.PlaybackSpeedAdapter holder = (androidx.media3.ui.PlayerControlView.PlaybackSpeedAdapter) target;
        int current = holder.selectedIndex;
        androidx.media3.ui.PlayerControlView dialog = holder.playerControlView;
        // setPlaybackSpeed runs only when a different index is picked, but the dialog is dismissed either way.
        if (index != current) {
            androidx.media3.ui.PlayerControlView.setPlaybackSpeed(dialog, holder.playbackSpeeds[index]);
        }
        dialog.settingsWindow.dismiss();
    }
}
