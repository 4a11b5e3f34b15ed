// Stand-in for androidx.media3.extractor.TrackOutput (media3 is not served as a jar here), for the
// copied WAV extractor pieces in audio/sink. format() takes the Format stand-in
// androidx.media3.common.Format.
package androidx.media3.extractor;


public interface TrackOutput {
    void format(androidx.media3.common.Format format);

    int sampleData(ExtractorInput input, int length, boolean allowEndOfInput);

    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
