// Stand-in for media3's BasePlayer (androidx.media3.common; media3 is not served as a jar here); the
// player stand-in androidx.media3.exoplayer.ExoPlayerImpl extends it. seekTo takes (index,
// positionMs, isRepeatingCurrentItem); seekToCurrentItem and seekToPreviousMediaItemInternal take the
// seek command first, in R8's order. Every command is available.
package androidx.media3.common;

public abstract class BasePlayer implements Player {
    protected BasePlayer() {
    }

    public abstract void setPlayWhenReady(boolean playWhenReady);

    public abstract int getCurrentMediaItemIndex();

    public abstract Timeline getCurrentTimeline();

    public abstract void seekTo(int mediaItemIndex, long positionMs, boolean isRepeatingCurrentItem);

    public abstract int getRepeatMode();

    public abstract boolean getShuffleModeEnabled();

    public final void play() {
        setPlayWhenReady(true);
    }

    public final void seekToCurrentItem(int seekCommand, long positionMs) {
        seekTo(getCurrentMediaItemIndex(), positionMs, false);
    }

    public final void seekToPreviousMediaItemInternal(int seekCommand) {
        Timeline timeline = getCurrentTimeline();
        int previous = timeline.isEmpty() ? -1 : timeline.getPreviousWindowIndex(getCurrentMediaItemIndex(), getRepeatMode() == 1 ? 0 : getRepeatMode(), getShuffleModeEnabled());
        if (previous != -1) {
            seekTo(previous, -9223372036854775807L, false);
        }
    }

    public boolean isCommandAvailable(int command) {
        return true;
    }
}
