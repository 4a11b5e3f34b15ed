// Stand-in for androidx.media3.extractor.ExtractorInput (media3 is not served as a jar here), for the
// copied WAV extractor pieces in audio/sink. Nothing in the app builds one; the declaration is what
// those copies need.
package androidx.media3.extractor;

public interface ExtractorInput {
}
