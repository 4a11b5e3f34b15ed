// Stand-in for androidx.media3.extractor.ExtractorInput (media3 is not served as a jar here), under
// the invented package the copied WAV extractor pieces in audio/sink use. Nothing in the app
// builds one; the declaration is what those copies need.
package extractor;

public interface ExtractorInput {
}
