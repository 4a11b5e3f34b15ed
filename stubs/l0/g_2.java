// Stand-in for media3's AudioAttributes (androidx.media3.common; media3 is not served as a jar
// here) under its shrunk name; the app builds it with content type 2 (music).
package l0;

public final class g_2 {
    public final int contentType;

    public g_2(int contentType) {
        this.contentType = contentType;
    }

    /**
     * The platform attributes the player stand-in would hand to an AudioTrack.
     */
    public final android.media.AudioAttributes toPlatform() {
        return new android.media.AudioAttributes.Builder().setContentType(contentType).setUsage(android.media.AudioAttributes.USAGE_MEDIA).build();
    }
}
