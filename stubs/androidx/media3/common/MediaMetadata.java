// Stand-in for media3's MediaMetadata (androidx.media3.common; media3 is not served as a jar here).
package androidx.media3.common;

public final class MediaMetadata {
    public static final MediaMetadata EMPTY = new MediaMetadata();

    private MediaMetadata() {
    }
}
