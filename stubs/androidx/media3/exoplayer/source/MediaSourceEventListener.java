// Stand-in for media3's MediaSourceEventListener (androidx.media3.exoplayer.source; media3 is not
// served as a jar here). Only copied dispatcher lambdas call it.
package androidx.media3.exoplayer.source;

import java.io.IOException;

public interface MediaSourceEventListener {
    default void onDownstreamFormatChanged(int windowIndex, D0.D_2 mediaPeriodId, MediaLoadData mediaLoadData) {
    }

    default void onLoadCompleted(int windowIndex, D0.D_2 mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    default void onLoadStarted(int windowIndex, D0.D_2 mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    default void onLoadCanceled(int windowIndex, D0.D_2 mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    default void onLoadError(int windowIndex, D0.D_2 mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }

    // Stand-in for media3's MediaSourceEventListener.EventDispatcher
    // (androidx.media3.exoplayer.source; media3 is not served as a jar here). Only copied dispatcher
    // lambdas (ForwardingTask, IoErrorTask, DispatchTask kind 0) read it.
    public static final class EventDispatcher {
        public int windowIndex;
        public D0.D_2 mediaPeriodId;
    }
}
