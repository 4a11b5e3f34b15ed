// Stand-in for media3's ExoPlaybackException (androidx.media3.exoplayer; media3 is not served as a jar
// here): a playback error of the player itself.
package androidx.media3.exoplayer;

public final class ExoPlaybackException extends androidx.media3.common.PlaybackException {
    public ExoPlaybackException(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
