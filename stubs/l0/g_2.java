// Stand-in for media3's AudioAttributes (androidx.media3.common; media3 is not served as a jar
// here) under its shrunk name; the app builds it with content type 2 (music).
package l0;

public final class g_2 {
    public g_2(int contentType) {
    }
}
