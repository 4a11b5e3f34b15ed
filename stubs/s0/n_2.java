// Stand-in for media3's ExoPlayer.Builder (androidx.media3.exoplayer; media3 is not served as a jar
// here) under its shrunk name; MusicActivity sets mediaSourceFactorySupplier, as setMediaSourceFactory
// does. Without one the player reads URIs with
// DefaultDataSource (http(s), file, content and asset).
package s0;

import android.content.Context;
import android.os.Looper;

import androidx.media3.datasource.DefaultDataSource;

public final class n_2 {
    public final Context context;
    public final Looper looper;
    public boolean buildCalled;
    public com.google.common.base.Supplier<androidx.media3.exoplayer.source.DefaultMediaSourceFactory> mediaSourceFactorySupplier;

    public n_2(Context context) {
        this.context = context;
        this.looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.mediaSourceFactorySupplier = () -> new androidx.media3.exoplayer.source.DefaultMediaSourceFactory(new DefaultDataSource.Factory(context));
    }

    public final androidx.media3.exoplayer.ExoPlayerImpl build() {
        o0.a_2.checkState(!buildCalled);
        buildCalled = true;
        return new androidx.media3.exoplayer.ExoPlayerImpl(this);
    }
}
