// Stand-in for media3's MediaItem.LiveConfiguration.Builder (androidx.media3.common; media3 is not
// served as a jar here) under its shrunk name. Everything stays unset.
package l0;

public final class x_2 {
    public x_2() {
    }
}
