// Stand-in for androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry (not
// served as a jar here); only copied library code names it.
package fontres;

public final class FontFamilyEntry {
}
