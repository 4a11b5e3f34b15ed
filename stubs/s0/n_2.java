// Stand-in for media3's ExoPlayer.Builder (androidx.media3.exoplayer; media3 is not served as a jar
// here) under its shrunk name: a = build; t = buildCalled; d = the media-source-factory supplier
// (MusicActivity sets it, as setMediaSourceFactory does). Without one the player reads URIs with
// DefaultDataSource (http(s), file, content and asset).
package s0;

import android.content.Context;
import android.os.Looper;

import androidx.media3.datasource.DefaultDataSource;

public final class n_2 {
    public final Context context;
    public final Looper looper;
    public boolean t;
    public com.google.common.base.Supplier<D0.r_2> d;

    public n_2(Context context) {
        this.context = context;
        this.looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.d = () -> new D0.r_2(new DefaultDataSource.Factory(context));
    }

    public final B_2 a() {
        o0.a_2.j(!t);
        t = true;
        return new B_2(this);
    }
}
