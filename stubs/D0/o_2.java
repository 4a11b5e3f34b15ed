// Stand-in for an R8-merged media3 lambda class (media3 is not served as a jar here). Kind 1 is the
// "() -> mediaSourceFactory" supplier that ExoPlayer.Builder.setMediaSourceFactory stores in
// s0.n_2.d.
package D0;

public final class o_2 implements com.google.common.base.Supplier<androidx.media3.exoplayer.source.DefaultMediaSourceFactory> {
    public final Object value;
    public final int kind;

    public o_2(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final androidx.media3.exoplayer.source.DefaultMediaSourceFactory get() {
        switch (kind) {
            case 1:
                return (androidx.media3.exoplayer.source.DefaultMediaSourceFactory) value;
            default:
                throw new IllegalStateException("D0.o_2 kind " + kind + " is not a media source factory supplier");
        }
    }
}
