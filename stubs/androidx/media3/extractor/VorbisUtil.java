// Stand-in for androidx.media3.extractor.VorbisUtil (media3 is not served as a jar here). Only the
// copied VorbisSetup constructor in app/ui/RecyclerChildHelper (kind 1) names its VorbisIdHeader and
// Mode, which the code called L0.y_2 and L0.J_2 (L0 cannot sit beside l0 on every file system).
package androidx.media3.extractor;

public final class VorbisUtil {
    public static final class VorbisIdHeader {
    }

    public static final class Mode {
    }
}
