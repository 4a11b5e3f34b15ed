// Stand-in for androidx.media3.extractor.ExtractorOutput (media3 is not served as a jar here), for the
// copied WAV extractor pieces in audio/sink. The copied TS section reader in
// app/ui/RecyclerChildHelper reaches the same interface (it named it L0.o_2) and calls endTracks.
package androidx.media3.extractor;

public interface ExtractorOutput {
    void endTracks();

    void seekMap(SeekMap seekMap);
}
