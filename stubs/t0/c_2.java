// Stand-in for media3's DefaultAnalyticsCollector (androidx.media3.exoplayer.analytics; media3 is not
// served as a jar here) under its shrunk name. The player stand-in has one (s0.B_2.C) but reports
// nothing to it; only copied code calls it: J = generateEventTime, N = sendEvent, B = onLoadError,
// o = the media-period queue tracker, r = the player.
package t0;

import java.io.IOException;

public final class c_2 implements D0.L {
    public final A2.h o = new A2.h();
    public final s0.B_2 r;
    private final androidx.media3.common.util.ListenerSet listeners = new androidx.media3.common.util.ListenerSet();

    public c_2(s0.B_2 player) {
        this.r = player;
    }

    public final a_2 J(D0.D_2 mediaPeriodId) {
        return new a_2(android.os.SystemClock.elapsedRealtime(), mediaPeriodId);
    }

    public final void N(a_2 eventTime, int eventFlag, o0.g_2 event) {
        listeners.e(eventFlag, event);
    }

    @Override
    public final void B(int windowIndex, D0.D_2 mediaPeriodId, D0.u_2 loadEventInfo, D0.z_2 mediaLoadData, IOException error, boolean wasCanceled) {
        N(J(mediaPeriodId), 1003, listener -> {
        });
    }
}
