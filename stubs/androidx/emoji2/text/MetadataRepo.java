// Stand-in for androidx.emoji2.text.MetadataRepo (not served as a jar here); only copied library code names
// it.
package androidx.emoji2.text;

public final class MetadataRepo {
}
