// Stand-in for media3's AudioSink.AudioTrackConfig (androidx.media3.exoplayer.audio; media3 is not
// served as a jar here) under its shrunk name. Only copied code passes it on.
package u0;

public final class I_2 {
    public final int encoding;
    public final int sampleRate;
    public final int channelConfig;
    public final int bufferSize;

    public I_2(int encoding, int sampleRate, int channelConfig, int bufferSize) {
        this.encoding = encoding;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.bufferSize = bufferSize;
    }
}
