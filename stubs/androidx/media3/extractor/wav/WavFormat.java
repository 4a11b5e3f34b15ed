// Stand-in for media3's WavFormat (androidx.media3.extractor.wav; media3 is not served as a jar here).
// Only the copied WAV pieces in audio/sink read it.
package androidx.media3.extractor.wav;

public final class WavFormat {
    public int numChannels;
    public int frameRateHz;
    public int blockSize;
    public int bitsPerSample;
}
