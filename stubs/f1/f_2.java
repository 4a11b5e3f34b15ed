// Stand-in for media3's WavFormat (androidx.media3.extractor.wav; media3 is not served as a jar
// here) under its shrunk name. Only the copied WAV pieces in audio/sink read it: l = numChannels,
// m = frameRateHz, n = blockSize, o = bitsPerSample.
package f1;

public final class f_2 {
    public int l;
    public int m;
    public int n;
    public int o;
}
