// Stand-in for media3's BasePlayer (androidx.media3.common; media3 is not served as a jar here); the
// player stand-in androidx.media3.exoplayer.ExoPlayerImpl extends it. i = play, j = seekTo(index,
// positionMs, isRepeatingCurrentItem), l(command, ms) = seekTo(ms) in the current item, p(command) =
// seekToPreviousMediaItem, c = isCommandAvailable (every command is available).
package androidx.media3.common;

public abstract class BasePlayer implements Player {
    protected BasePlayer() {
    }

    public abstract void V(boolean playWhenReady);

    public abstract int x();

    public abstract Timeline B();

    public abstract void j(int mediaItemIndex, long positionMs, boolean isRepeatingCurrentItem);

    public abstract int getRepeatMode();

    public abstract boolean getShuffleModeEnabled();

    public final void i() {
        V(true);
    }

    public final void l(int seekCommand, long positionMs) {
        j(x(), positionMs, false);
    }

    public final void p(int seekCommand) {
        Timeline timeline = B();
        int previous = timeline.p() ? -1 : timeline.getPreviousWindowIndex(x(), getRepeatMode() == 1 ? 0 : getRepeatMode(), getShuffleModeEnabled());
        if (previous != -1) {
            j(previous, -9223372036854775807L, false);
        }
    }

    public boolean c(int command) {
        return true;
    }
}
