// Stand-in for media3's ParserException (androidx.media3.common; media3 is not served as a jar
// here) under its shrunk name. Only the copied WAV pieces in audio/sink throw it;
// a(message, cause) is createForMalformedContainer with the arguments in R8's order (cause first).
package l0;

import java.io.IOException;

public final class K_2 extends IOException {
    public K_2(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
    }

    public static K_2 a(Throwable cause, String message) {
        return new K_2(message, cause, true, 1);
    }
}
