// Stand-in for media3's BasePlayer (androidx.media3.common; media3 is not served as a jar here) under
// its shrunk name; the player stand-in s0.B_2 extends it. i = play, j = seekTo(index, positionMs,
// isRepeatingCurrentItem), l(command, ms) = seekTo(ms) in the current item, p(command) =
// seekToPreviousMediaItem, c = isCommandAvailable (every command is available).
package R0;

public abstract class d_2 implements l0.S_2 {
    protected d_2() {
    }

    public abstract void V(boolean playWhenReady);

    public abstract int x();

    public abstract l0.X_2 B();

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
        l0.X_2 timeline = B();
        int previous = timeline.p() ? -1 : timeline.getPreviousWindowIndex(x(), getRepeatMode() == 1 ? 0 : getRepeatMode(), getShuffleModeEnabled());
        if (previous != -1) {
            j(previous, -9223372036854775807L, false);
        }
    }

    public boolean c(int command) {
        return true;
    }
}
