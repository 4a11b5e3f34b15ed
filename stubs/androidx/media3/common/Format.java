// Stand-in for media3's Format (androidx.media3.common; media3 is not served as a jar here). The
// copied WAV pieces in audio/sink build one from a Format.Builder; the player stand-in
// describes the tracks it reports (id, label, language, MIME type) with the other constructor.
package androidx.media3.common;

public final class Format {
    public final String label;
    public final String language;

    public Format(String id, String label, String language, String sampleMimeType) {
        this.label = label;
        this.language = language;
    }

    public Format(Builder builder) {
        this.label = null;
        this.language = null;
    }

    // Stand-in for media3's Format.Builder (androidx.media3.common; media3 is not served as a jar
    // here). Only the copied WAV pieces in audio/sink fill it.
    public static final class Builder {
        public String sampleMimeType;
        public int averageBitrate = -1;
        public int peakBitrate = -1;
        public int maxInputSize = -1;
        public int channelCount = -1;
        public int sampleRate = -1;
        public int pcmEncoding = -1;

        public Builder() {
        }
    }
}
