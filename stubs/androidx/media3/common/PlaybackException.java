// Stand-in for media3's PlaybackException (androidx.media3.common; media3 is not served as a jar
// here). The player stand-in reports load failures with it; the cause is the IOException the
// data-source chain threw.
package androidx.media3.common;

public class PlaybackException extends Exception {
    public static final int ERROR_CODE_UNSPECIFIED = 1000;
    public static final int ERROR_CODE_IO_UNSPECIFIED = 2000;

    public PlaybackException(String message, Throwable cause, int errorCode) {
        super(message, cause);
    }
}
