// Stand-in for media3's SphericalGLSurfaceView (androidx.media3.exoplayer.video.spherical; media3 is
// not served as a jar here) under its shrunk name: l = the video-surface listeners,
// r = surfaceTexture, s = surface. Only copied code (app/dispatch/DispatchRunnable kind 6) uses it.
package K0;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public final class k_2 {
    public final CopyOnWriteArrayList<s0.y_2> l = new CopyOnWriteArrayList<>();
    public SurfaceTexture r;
    public Surface s;
}
