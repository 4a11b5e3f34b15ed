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
                // Returns "" when no cookie is stored, so callers never get null.
                String cookie = this.activity.getSharedPreferences("dco_stream_android", Context.MODE_PRIVATE).getString("account_cookie_v2", "");
                return cookie == null ? "" : cookie;
            case 1:
                androidx.media3.exoplayer.ExoPlayerImpl nextPlayer = this.activity.player;
                if (nextPlayer != null) {
                    // Next item of the timeline, treating repeat-one as repeat-off.
                    androidx.media3.common.Timeline timeline = nextPlayer.B();
                    int nextIndex;
                    if (timeline.p()) {
                        nextIndex = -1;
                    } else {
                        int current = nextPlayer.x();
                        nextPlayer.f0();
                        int repeatMode = nextPlayer.Q;
                        int mode = repeatMode == 1 ? 0 : repeatMode;
                        nextPlayer.f0();
                        nextIndex = timeline.e(current, mode, nextPlayer.R);
                    }
                    // -1 means there is no next item.
                    if (nextIndex == -1) {
                        nextPlayer.b();
                    } else if (nextIndex == nextPlayer.x()) {
                        nextPlayer.j(nextPlayer.x(), -9223372036854775807L, true);
                    } else {
                        nextPlayer.j(nextIndex, -9223372036854775807L, false);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                this.activity.finish();
                return Unit.INSTANCE;
            case 3:
                androidx.media3.common.BasePlayer basePlayer = this.activity.player;
                if (basePlayer != null) {
                    basePlayer.p(6);
                }
                return Unit.INSTANCE;
            case 4:
                androidx.media3.exoplayer.ExoPlayerImpl togglePlayer = this.activity.player;
                if (togglePlayer != null) {
                    if (togglePlayer.g()) {
                        togglePlayer.V(false);
                    } else {
                        // When G() is 4, j moves to item 0 before i() runs.
                        if (togglePlayer.G() == 4) {
                            togglePlayer.j(0, -9223372036854775807L, false);
                        }
                        togglePlayer.i();
                    }
                }
                return Unit.INSTANCE;
            case 5:
                androidx.media3.exoplayer.ExoPlayerImpl repeatPlayer = this.activity.player;
                if (repeatPlayer != null) {
                    repeatPlayer.f0();
                    // 0 becomes 2 and any other value, 1 included, becomes 0.
                    repeatPlayer.X(repeatPlayer.Q == 0 ? 2 : 0);
                    // Controls are refreshed only when a player exists.
                    this.activity.updatePlaybackControls();
                }
                return Unit.INSTANCE;
            default:
                androidx.media3.exoplayer.ExoPlayerImpl shufflePlayer = this.activity.player;
                if (shufflePlayer != null) {
                    shufflePlayer.f0();
                    shufflePlayer.Y(!shufflePlayer.R);
                    this.activity.updatePlaybackControls();
                }
                return Unit.INSTANCE;
        }
    }
}
