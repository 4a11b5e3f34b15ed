/*
 * Seek bar listener for MusicActivity where kind 0 controls volume and any other kind controls
 * seeking. The volume bar applies each user move at once. The seek bar sets activity.isSeeking
 * during a drag and seeks once, on release.
 */
package app.ui;

import android.widget.SeekBar;

import se.sytania.dcostream.MusicActivity;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final MusicActivity activity;

    public SeekBarListener(MusicActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 0:
                // Changes made by code rather than the user are ignored, so setting the bar's
                // position does not change the volume.
                if (fromUser) {
                    androidx.media3.exoplayer.ExoPlayerImpl player = activity.player;
                    if (player != null) {
                        player.verifyApplicationThread();
                        // Progress is read on a 0–100 scale and clamped to 0.0–1.0; for example 50
                        // gives 0.5.
                        float volume = androidx.media3.common.util.Util.constrainValue(progress / 100.0f, 0.0f, 1.0f);
                        // When the value changed, the new volume is stored, sent to the renderers
                        // scaled by the audio focus multiplier, and then reported to listeners.
                        if (player.volume != volume) {
                            player.volume = volume;
                            player.sendRendererMessage(player.audioFocusManager.volumeMultiplier * volume, 1, 2);
                            player.listeners.sendEvent(22, new s0.q_2(volume));
                        }
                    }
                    break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0:
                break;
            default:
                activity.isSeeking = true;
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0:
                break;
            default:
                androidx.media3.exoplayer.ExoPlayerImpl player = activity.player;
                // Skipped when getDuration() is 0 or less. Example: getDuration() = 200000 and progress 250 give
                // 200000 * 250 / 1000 = 50000.
                if (player != null && player.getDuration() > 0) {
                    // Progress is read on a 0–1000 scale of the current duration.
                    player.seekToCurrentItem(5, (player.getDuration() * seekBar.getProgress()) / 1000);
                }
                activity.isSeeking = false;
                break;
        }
    }
}
