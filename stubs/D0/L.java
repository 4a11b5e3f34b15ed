// Stand-in for media3's MediaSourceEventListener (androidx.media3.exoplayer.source; media3 is not
// served as a jar here) under its shrunk name: r = onDownstreamFormatChanged, t = onLoadCompleted,
// z = onLoadStarted, F = onLoadCanceled, B = onLoadError. Only copied dispatcher lambdas call it.
package D0;

import java.io.IOException;

public interface L {
    default void r(int windowIndex, D_2 mediaPeriodId, z_2 mediaLoadData) {
    }

    default void t(int windowIndex, D_2 mediaPeriodId, u_2 loadEventInfo, z_2 mediaLoadData) {
    }

    default void z(int windowIndex, D_2 mediaPeriodId, u_2 loadEventInfo, z_2 mediaLoadData) {
    }

    default void F(int windowIndex, D_2 mediaPeriodId, u_2 loadEventInfo, z_2 mediaLoadData) {
    }

    default void B(int windowIndex, D_2 mediaPeriodId, u_2 loadEventInfo, z_2 mediaLoadData, IOException error, boolean wasCanceled) {
    }
}
