// Stand-in for androidx.media3.extractor.SeekMap.SeekPoints (media3 is not served as a jar here),
// under the invented name the copied WAV seek map in audio/sink uses.
package extractor;

public final class SeekPoints {
    public SeekPoints(SeekPoint first, SeekPoint second) {
    }
}
