// Stand-in for the R8 lambda of media3's video-size event (androidx.media3.exoplayer; media3 is not
// served as a jar here) under its shrunk name. Only copied ExoPlayerImpl code
// (app/dispatch/DispatchRunnable kind 4) sends it; the listener stand-in has no callback for it.
package s0;

public final class x_2 implements o0.g_2 {
    public x_2(l0.h0_2 videoSize) {
    }

    @Override
    public final void a(Object listener) {
    }
}
