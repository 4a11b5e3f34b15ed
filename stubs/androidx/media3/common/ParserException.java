// Stand-in for media3's ParserException (androidx.media3.common; media3 is not served as a jar here).
// Only the copied WAV pieces in audio/sink throw it; createForMalformedContainer takes the arguments
// in R8's order (cause first).
package androidx.media3.common;

import java.io.IOException;

public final class ParserException extends IOException {
    public ParserException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
    }

    public static ParserException createForMalformedContainer(Throwable cause, String message) {
        return new ParserException(message, cause, true, 1);
    }
}
