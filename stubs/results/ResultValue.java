// Stand-in for androidx.emoji2.text.MetadataRepo (not served as a jar here); only copied library code names
// it.
package results;

public final class ResultValue {
}
