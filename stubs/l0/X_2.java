// Stand-in for media3's Timeline (androidx.media3.common; media3 is not served as a jar here) under
// its shrunk name. A playlist timeline with one window per item and a shuffle order:
// p = isEmpty, e = getNextWindowIndex(index, repeatMode, shuffle). g (getPeriodByUid) serves the
// copied ExoPlayerImpl branch in app/dispatch/DispatchRunnable kind 23 only.
package l0;

public class X_2 {
    private final int[] shuffled;
    private final int[] shuffledPosition;

    /**
     * shuffleOrder lists the window indices in shuffled play order.
     */
    public X_2(int[] shuffleOrder) {
        this.shuffled = shuffleOrder.clone();
        this.shuffledPosition = new int[shuffleOrder.length];
        for (int i = 0; i < shuffleOrder.length; i++) {
            shuffledPosition[shuffleOrder[i]] = i;
        }
    }

    public final boolean p() {
        return shuffled.length == 0;
    }

    public final int getFirstWindowIndex(boolean shuffle) {
        if (p()) {
            return -1;
        }
        return shuffle ? shuffled[0] : 0;
    }

    public final int getLastWindowIndex(boolean shuffle) {
        if (p()) {
            return -1;
        }
        return shuffle ? shuffled[shuffled.length - 1] : shuffled.length - 1;
    }

    /**
     * repeatMode: 0 off, 1 one, 2 all. Returns -1 when there is no next window.
     */
    public final int e(int windowIndex, int repeatMode, boolean shuffle) {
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
    public final V_2 g(Object uid, V_2 period) {
        period.e = 0;
        return period;
    }
}
