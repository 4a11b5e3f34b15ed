// Stand-in for media3's VideoSize (androidx.media3.common; media3 is not served as a jar here) under
// its shrunk name. Only copied ExoPlayerImpl code (app/dispatch/DispatchRunnable kind 4) passes it.
package l0;

public final class h0_2 {
    public h0_2(int width, int height) {
    }
}
