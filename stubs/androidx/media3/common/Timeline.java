// Stand-in for media3's Timeline (androidx.media3.common; media3 is not served as a jar here). A
// playlist timeline with one window per item and a shuffle order. getPeriodByUid serves the copied
// ExoPlayerImpl branch in app/dispatch/DispatchRunnable kind 23 only.
package androidx.media3.common;

public class Timeline {
    private final int[] shuffled;
    private final int[] shuffledPosition;

    /**
     * shuffleOrder lists the window indices in shuffled play order.
     */
    public Timeline(int[] shuffleOrder) {
        this.shuffled = shuffleOrder.clone();
        this.shuffledPosition = new int[shuffleOrder.length];
        for (int i = 0; i < shuffleOrder.length; i++) {
            shuffledPosition[shuffleOrder[i]] = i;
        }
    }

    public final boolean isEmpty() {
        return shuffled.length == 0;
    }

    public final int getFirstWindowIndex(boolean shuffle) {
        if (isEmpty()) {
            return -1;
        }
        return shuffle ? shuffled[0] : 0;
    }

    public final int getLastWindowIndex(boolean shuffle) {
        if (isEmpty()) {
            return -1;
        }
        return shuffle ? shuffled[shuffled.length - 1] : shuffled.length - 1;
    }

    /**
     * repeatMode: 0 off, 1 one, 2 all. Returns -1 when there is no next window.
     */
    public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffle) {
        if (repeatMode == 1) {
            return windowIndex;
        }
        if (windowIndex == getLastWindowIndex(shuffle)) {
            return repeatMode == 2 ? getFirstWindowIndex(shuffle) : -1;
        }
        return shuffle ? shuffled[shuffledPosition[windowIndex] + 1] : windowIndex + 1;
    }

    public final int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffle) {
        if (repeatMode == 1) {
            return windowIndex;
        }
        if (windowIndex == getFirstWindowIndex(shuffle)) {
            return repeatMode == 2 ? getLastWindowIndex(shuffle) : -1;
        }
        return shuffle ? shuffled[shuffledPosition[windowIndex] - 1] : windowIndex - 1;
    }

    /**
     * getPeriodByUid: fills period for the window whose index is uid.
     */
    public final Period getPeriodByUid(Object uid, Period period) {
        period.positionInWindowUs = 0;
        return period;
    }

    // Stand-in for media3's Timeline.Period (androidx.media3.common; media3 is not served as a jar
    // here). Only the copied ExoPlayerImpl branch in app/dispatch/DispatchRunnable (kind 23) reads it.
    public static final class Period {
        public long positionInWindowUs;

        public Period() {
        }
    }
}
