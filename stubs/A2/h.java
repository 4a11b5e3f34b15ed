// Stand-in for media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker (media3 is not served as a
// jar here), R8-merged into package A2: a = period, b = media-period queue, d = current player
// media period, e = playing media period, f = reading media period; static f =
// findCurrentPlayerMediaPeriodInQueue, k = update timelines. Only copied code
// (app/dispatch/DispatchTask kind 15) uses it.
package A2;

public final class h {
    public Object a = new l0.V_2();
    public Object b = java.util.Collections.emptyList();
    public Object d;
    public Object e;
    public Object f;

    public h() {
    }

    public static D0.D_2 f(s0.B_2 player, Object queue, D0.D_2 playingPeriod, l0.V_2 period) {
        return player.B().p() ? null : playingPeriod;
    }

    public final void k(l0.X_2 timeline) {
        if (timeline.p()) {
            d = null;
        }
    }
}
