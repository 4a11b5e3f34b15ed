// Stand-in for media3's MediaItem.ClippingProperties (androidx.media3.common; media3 is not served as
// a jar here) under its shrunk name, built from a ClippingConfiguration.Builder (which the code
// called L0.q_2; it is nested in the MediaItem stand-in l0.D_2, as in media3).
package l0;

public final class w_2 {
    public w_2(D_2.ClippingConfiguration.Builder builder) {
    }
}
