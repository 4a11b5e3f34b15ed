// Stand-in for media3's SphericalGLSurfaceView (androidx.media3.exoplayer.video.spherical; media3 is
// not served as a jar here). Only copied code (app/dispatch/DispatchRunnable kind 6) uses it.
package androidx.media3.exoplayer.video.spherical;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SphericalGLSurfaceView {
    public final CopyOnWriteArrayList<androidx.media3.exoplayer.ExoPlayerImpl.ComponentListener> videoSurfaceListeners = new CopyOnWriteArrayList<>();
    public SurfaceTexture surfaceTexture;
    public Surface surface;
}
