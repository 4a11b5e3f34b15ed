// Stand-in for media3's MimeTypes (androidx.media3.common; media3 is not served as a jar here). Only
// the copied WAV pieces in audio/sink call normalizeMimeType.
package androidx.media3.common;

import java.util.Locale;

public final class MimeTypes {
    public static String normalizeMimeType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        String normalized = mimeType.trim().toLowerCase(Locale.ROOT);
        switch (normalized) {
            case "audio/x-wav":
            case "audio/wave":
                return "audio/wav";
            case "audio/mp3":
                return "audio/mpeg";
            default:
                return normalized;
        }
    }
}
