// Stand-in for androidx.media3.extractor.TrackOutput (media3 is not served as a jar here), under
// the invented package the copied WAV extractor pieces in audio/sink use. format() takes the
// Format stand-in l0.r_2.
package extractor;


public interface TrackOutput {
    void format(l0.r_2 format);

    int sampleData(ExtractorInput input, int length, boolean allowEndOfInput);

    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
