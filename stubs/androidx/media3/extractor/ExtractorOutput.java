// Stand-in for androidx.media3.extractor.ExtractorOutput (media3 is not served as a jar here), for the
// copied WAV extractor pieces in audio/sink. The copied TS section reader in
// app/ui/RecyclerChildHelper reaches the same interface (it named it L0.o_2) and calls endTracks by
// its R8 name g().
package androidx.media3.extractor;

public interface ExtractorOutput {
    /**
     * endTracks, under R8's name.
     */
    void g();

    void seekMap(SeekMap seekMap);
}
