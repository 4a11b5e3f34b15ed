// Stand-in for media3's PlaybackParameters (androidx.media3.common; media3 is not served as a jar
// here).
package androidx.media3.common;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0f, 1.0f);

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        if (speed <= 0 || pitch <= 0) {
            throw new IllegalArgumentException("speed and pitch must be > 0");
        }
        this.speed = speed;
        this.pitch = pitch;
    }
}
