// Stand-in for the R8 lambda of media3's video-size event (androidx.media3.exoplayer; media3 is not
// served as a jar here) under its shrunk name. Only copied ExoPlayerImpl code
// (app/dispatch/DispatchRunnable kind 4) sends it; the listener stand-in has no callback for it.
package s0;

public final class x_2 implements androidx.media3.common.util.ListenerSet.Event {
    public x_2(androidx.media3.common.VideoSize videoSize) {
    }

    @Override
    public final void invoke(Object listener) {
    }
}
