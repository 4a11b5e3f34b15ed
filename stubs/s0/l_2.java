// Stand-in for media3's ExoPlaybackException (androidx.media3.exoplayer; media3 is not served as a jar
// here) under its shrunk name: a playback error of the player itself.
package s0;

public final class l_2 extends l0.L {
    public l_2(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
