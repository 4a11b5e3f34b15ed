// Stand-in for media3's Format (androidx.media3.common; media3 is not served as a jar here) under
// its shrunk name. The copied WAV pieces in audio/sink build one from an l0.q_2 builder; the player
// stand-in describes the tracks it reports (id, label, language, MIME type) with the other
// constructor.
package l0;

public final class r_2 {
    public final String id;
    public final String label;
    public final String language;
    public final String sampleMimeType;
    public final int averageBitrate;
    public final int peakBitrate;
    public final int maxInputSize;
    public final int channelCount;
    public final int sampleRate;
    public final int pcmEncoding;

    public r_2(String id, String label, String language, String sampleMimeType) {
        this.id = id;
        this.label = label;
        this.language = language;
        this.sampleMimeType = sampleMimeType;
        this.averageBitrate = -1;
        this.peakBitrate = -1;
        this.maxInputSize = -1;
        this.channelCount = -1;
        this.sampleRate = -1;
        this.pcmEncoding = -1;
    }

    public r_2(q_2 builder) {
        this.id = null;
        this.label = null;
        this.language = null;
        this.sampleMimeType = builder.l;
        this.averageBitrate = builder.g;
        this.peakBitrate = builder.h;
        this.maxInputSize = builder.m;
        this.channelCount = builder.z;
        this.sampleRate = builder.A;
        this.pcmEncoding = builder.B;
    }
}
