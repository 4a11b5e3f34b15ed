// Stand-in for media3's PlaybackException (androidx.media3.common; media3 is not served as a jar
// here) under its shrunk name. The player stand-in reports load failures with it; the cause is the
// IOException the data-source chain threw.
package l0;

public class L extends Exception {
    public static final int ERROR_CODE_UNSPECIFIED = 1000;
    public static final int ERROR_CODE_IO_UNSPECIFIED = 2000;

    public L(String message, Throwable cause, int errorCode) {
        super(message, cause);
    }
}
