// Stand-in for media3's Format.Builder (androidx.media3.common; media3 is not served as a jar here)
// under its shrunk name. Only the copied WAV pieces in audio/sink fill it: l = sampleMimeType,
// g/h = average/peak bitrate, m = maxInputSize, z = channelCount, A = sampleRate, B = pcmEncoding.
package l0;

public final class q_2 {
    public String l;
    public int g = -1;
    public int h = -1;
    public int m = -1;
    public int z = -1;
    public int A = -1;
    public int B = -1;

    public q_2() {
    }
}
