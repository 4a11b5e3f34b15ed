// Stand-in for media3's SphericalGLSurfaceView (androidx.media3.exoplayer.video.spherical; media3 is
// not served as a jar here); R8's member names: l = the video-surface listeners, r = surfaceTexture, s
// = surface. Only copied code (app/dispatch/DispatchRunnable kind 6) uses it.
package androidx.media3.exoplayer.video.spherical;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SphericalGLSurfaceView {
    public final CopyOnWriteArrayList<androidx.media3.exoplayer.ExoPlayerImpl.ComponentListener> l = new CopyOnWriteArrayList<>();
    public SurfaceTexture r;
    public Surface s;
}
