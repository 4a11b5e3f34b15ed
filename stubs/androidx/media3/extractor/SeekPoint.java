// Stand-in for androidx.media3.extractor.SeekPoint (media3 is not served as a jar here), for the
// copied WAV seek map in audio/sink.
package androidx.media3.extractor;

public final class SeekPoint {
    public static final SeekPoint START = new SeekPoint(0, 0);

    public SeekPoint(long timeUs, long position) {
    }
}
