/*
 * Zero-argument actions for MusicActivity, with kind choosing one: read the saved cookie, skip to
 * the next item, finish the activity, go to the previous item, toggle play and pause, toggle
 * repeat, or toggle shuffle. Every player action does nothing when activity.player is null. The
 * cookie action returns a string and all others return Unit. The repeat and shuffle toggles then
 * call updatePlaybackControls so the controls show the new mode.
 */
package app.ui;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import se.sytania.dcostream.MusicActivity;

public final class PlayerCommand extends Lambda implements Function0 {
    public final int kind;
    public final MusicActivity activity;

    public PlayerCommand(MusicActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String cookie = this.activity.getSharedPreferences("dco_stream_android", Context.MODE_PRIVATE).getString("account_cookie_v2", "");
                // Never returns null, so callers can use the result directly.
                return cookie == null ? "" : cookie;
            case 1:
                androidx.media3.exoplayer.ExoPlayerImpl nextPlayer = this.activity.player;
                if (nextPlayer != null) {
                    // Next item of the timeline, treating repeat-one as repeat-off.
                    androidx.media3.common.Timeline timeline = nextPlayer.getCurrentTimeline();
                    int nextIndex;
                    if (timeline.isEmpty()) {
                        nextIndex = -1;
                    } else {
                        int current = nextPlayer.getCurrentMediaItemIndex();
                        nextPlayer.verifyApplicationThread();
                        int repeatMode = nextPlayer.repeatMode;
                        // In Media3, repeat mode 0 is off, 1 is one and 2 is all, so repeat-one is
                        // asked as off. For example, with 3 items at index 2, off gives -1 while
                        // repeat-all gives 0.
                        int mode = repeatMode == 1 ? 0 : repeatMode;
                        nextPlayer.verifyApplicationThread();
                        nextIndex = timeline.getNextWindowIndex(current, mode, nextPlayer.shuffleModeEnabled);
                    }
                    if (nextIndex == -1) {
                        nextPlayer.ignoreSeek();
                    } else if (nextIndex == nextPlayer.getCurrentMediaItemIndex()) {
                        nextPlayer.seekTo(nextPlayer.getCurrentMediaItemIndex(), -9223372036854775807L, true);
                    } else {
                        nextPlayer.seekTo(nextIndex, -9223372036854775807L, false);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                this.activity.finish();
                return Unit.INSTANCE;
            case 3:
                androidx.media3.common.BasePlayer basePlayer = this.activity.player;
                if (basePlayer != null) {
                    basePlayer.seekToPreviousMediaItemInternal(6);
                }
                return Unit.INSTANCE;
            case 4:
                androidx.media3.exoplayer.ExoPlayerImpl togglePlayer = this.activity.player;
                if (togglePlayer != null) {
                    // isPlaying is false while paused, buffering or ended, so each of those takes
                    // the play branch.
                    if (togglePlayer.isPlaying()) {
                        togglePlayer.setPlayWhenReady(false);
                    } else {
                        // When getPlaybackState() is 4, seekTo moves to item 0 before play() runs.
                        if (togglePlayer.getPlaybackState() == 4) {
                            togglePlayer.seekTo(0, -9223372036854775807L, false);
                        }
                        togglePlayer.play();
                    }
                }
                return Unit.INSTANCE;
            case 5:
                androidx.media3.exoplayer.ExoPlayerImpl repeatPlayer = this.activity.player;
                if (repeatPlayer != null) {
                    repeatPlayer.verifyApplicationThread();
                    // Switches between off (0) and all (2); from repeat-one (1) it goes to off.
                    repeatPlayer.setRepeatMode(repeatPlayer.repeatMode == 0 ? 2 : 0);
                    this.activity.updatePlaybackControls();
                }
                return Unit.INSTANCE;
            default:
                androidx.media3.exoplayer.ExoPlayerImpl shufflePlayer = this.activity.player;
                if (shufflePlayer != null) {
                    shufflePlayer.verifyApplicationThread();
                    shufflePlayer.setShuffleModeEnabled(!shufflePlayer.shuffleModeEnabled);
                    this.activity.updatePlaybackControls();
                }
                return Unit.INSTANCE;
        }
    }
}
