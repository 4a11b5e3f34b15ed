// Stand-in for media3's MediaSourceEventListener.EventDispatcher (androidx.media3.exoplayer.source;
// media3 is not served as a jar here) under its shrunk name: a = windowIndex, b = mediaPeriodId.
// Only copied dispatcher lambdas (ForwardingTask, IoErrorTask, DispatchTask kind 0) read it.
package D0;

public final class K_2 {
    public int a;
    public D_2 b;
}
