// Stand-in for media3's MediaItem.LiveConfiguration (androidx.media3.common; media3 is not served as
// a jar here) under its shrunk name, built from an l0.x_2.
package l0;

public final class y_2 {
    public y_2(x_2 builder) {
    }
}
