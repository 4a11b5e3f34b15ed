// Stand-in for media3's renderer EventDispatcher (audio and video, R8-merged; media3 is not served as
// a jar here) under its shrunk name. Only copied code reads it.
package J0;

import android.os.Handler;

public final class E_2 {
    public Handler handler;
    public androidx.media3.exoplayer.ExoPlayerImpl.ComponentListener listener;
}
