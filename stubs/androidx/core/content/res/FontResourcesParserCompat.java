// Stand-in for androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry (not
// served as a jar here); only copied library code names it.
package androidx.core.content.res;

public final class FontResourcesParserCompat {
    public static final class FontFamilyFilesResourceEntry {
    }
}
