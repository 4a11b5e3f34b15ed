// Stand-in for media3's MediaSourceEventListener (androidx.media3.exoplayer.source; media3 is not
// served as a jar here); R8's member names: r = onDownstreamFormatChanged, t = onLoadCompleted, z =
// onLoadStarted, F = onLoadCanceled, B = onLoadError. Only copied dispatcher lambdas call it.
package androidx.media3.exoplayer.source;

import java.io.IOException;

public interface MediaSourceEventListener {
    default void r(int windowIndex, D0.D_2 mediaPeriodId, MediaLoadData mediaLoadData) {
    }

    default void t(int windowIndex, D0.D_2 mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    default void z(int windowIndex, D0.D_2 mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    default void F(int windowIndex, D0.D_2 mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    default void B(int windowIndex, D0.D_2 mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }

    // Stand-in for media3's MediaSourceEventListener.EventDispatcher
    // (androidx.media3.exoplayer.source; media3 is not served as a jar here); R8's member names: a =
    // windowIndex, b = mediaPeriodId. Only copied dispatcher lambdas (ForwardingTask, IoErrorTask,
    // DispatchTask kind 0) read it.
    public static final class EventDispatcher {
        public int a;
        public D0.D_2 b;
    }
}
