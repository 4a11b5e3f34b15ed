// Stand-in for androidx.core.content.res.FontResourcesParserCompat (not served as a jar here), for its
// FontFamilyFilesResourceEntry, which only copied library code names.
package androidx.core.content.res;

public final class FontResourcesParserCompat {
    public static final class FontFamilyFilesResourceEntry {
    }
}
