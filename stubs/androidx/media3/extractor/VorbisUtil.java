// Stand-in for androidx.media3.extractor.VorbisUtil (media3 is not served as a jar here). Only the
// copied VorbisSetup constructor in app/ui/RecyclerChildHelper (kind 1) names its VorbisIdHeader and
// Mode, which the code called L0.y_2 and L0.J_2 (L0 cannot sit beside l0 on every file system).
package androidx.media3.extractor;

public final class VorbisUtil {
    private VorbisUtil() {
    }

    public static final class VorbisIdHeader {
        public final int channels;
        public final int sampleRate;

        public VorbisIdHeader(int channels, int sampleRate) {
            this.channels = channels;
            this.sampleRate = sampleRate;
        }
    }

    public static final class Mode {
        public final boolean blockFlag;
        public final int mapping;

        public Mode(boolean blockFlag, int mapping) {
            this.blockFlag = blockFlag;
            this.mapping = mapping;
        }
    }
}
