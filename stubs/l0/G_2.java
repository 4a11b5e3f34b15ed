// Stand-in for media3's MediaMetadata (androidx.media3.common; media3 is not served as a jar here)
// under its shrunk name: y = EMPTY.
package l0;

public final class G_2 {
    public static final G_2 y = new G_2();

    private G_2() {
    }
}
