// Stand-in for media3's Format (androidx.media3.common; media3 is not served as a jar here) under
// its shrunk name. The copied WAV pieces in audio/sink build one from an l0.q_2 builder; the player
// stand-in describes the tracks it reports (id, label, language, MIME type) with the other
// constructor.
package l0;

public final class r_2 {
    public final String label;
    public final String language;

    public r_2(String id, String label, String language, String sampleMimeType) {
        this.label = label;
        this.language = language;
    }

    public r_2(q_2 builder) {
        this.label = null;
        this.language = null;
    }
}
