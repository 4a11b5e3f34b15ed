// Stand-in for media3's AudioAttributes (androidx.media3.common; media3 is not served as a jar here);
// the app builds it with content type 2 (music).
package androidx.media3.common;

public final class AudioAttributes {
    public AudioAttributes(int contentType) {
    }
}
