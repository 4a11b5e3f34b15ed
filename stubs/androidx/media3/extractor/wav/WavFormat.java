// Stand-in for media3's WavFormat (androidx.media3.extractor.wav; media3 is not served as a jar here).
// Only the copied WAV pieces in audio/sink read it: l = numChannels, m = frameRateHz, n = blockSize, o
// = bitsPerSample.
package androidx.media3.extractor.wav;

public final class WavFormat {
    public int l;
    public int m;
    public int n;
    public int o;
}
