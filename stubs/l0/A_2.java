// Stand-in for media3's MediaItem.RequestMetadata (androidx.media3.common; media3 is not served as a
// jar here) under its shrunk name: a = EMPTY.
package l0;

public final class A_2 {
    public static final A_2 a = new A_2();

    private A_2() {
    }
}
