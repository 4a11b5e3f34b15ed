// Stand-in for media3's PlaybackParameters (androidx.media3.common; media3 is not served as a jar
// here) under its shrunk name: a = speed, b = pitch.
package l0;

public final class M_2 {
    public static final M_2 DEFAULT = new M_2(1.0f, 1.0f);

    public final float a;
    public final float b;

    public M_2(float speed, float pitch) {
        if (speed <= 0 || pitch <= 0) {
            throw new IllegalArgumentException("speed and pitch must be > 0");
        }
        this.a = speed;
        this.b = pitch;
    }
}
