// Stand-in for media3's MimeTypes (androidx.media3.common; media3 is not served as a jar here)
// under its shrunk name. Only the copied WAV pieces in audio/sink call l = normalizeMimeType.
package l0;

import java.util.Locale;

public final class J_2 {
    public static String l(String mimeType) {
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
