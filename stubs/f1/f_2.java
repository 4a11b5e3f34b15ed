// Stand-in for media3's WavFormat (androidx.media3.extractor.wav; media3 is not served as a jar
// here) under its shrunk name. Only the copied WAV pieces in audio/sink read it: l = numChannels,
// m = frameRateHz, n = blockSize, o = bitsPerSample.
package f1;

public final class f_2 {
    public final int k;
    public final int l;
    public final int m;
    public final int n;
    public final int o;
    public final byte[] p;

    public f_2(int formatType, int numChannels, int frameRateHz, int blockSize, int bitsPerSample, byte[] extraData) {
        this.k = formatType;
        this.l = numChannels;
        this.m = frameRateHz;
        this.n = blockSize;
        this.o = bitsPerSample;
        this.p = extraData;
    }
}
