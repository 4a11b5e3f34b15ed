// Stand-in for media3's MediaSourceEventListener.EventDispatcher (androidx.media3.exoplayer.source;
// media3 is not served as a jar here) under its shrunk name: a = windowIndex, b = mediaPeriodId.
// Only copied dispatcher lambdas (ForwardingTask, IoErrorTask, DispatchTask kind 0) read it.
package D0;

public final class K_2 {
    public final int a;
    public final D_2 b;

    public K_2(int windowIndex, D_2 mediaPeriodId) {
        this.a = windowIndex;
        this.b = mediaPeriodId;
    }
}
