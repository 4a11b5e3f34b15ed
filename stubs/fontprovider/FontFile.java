// Stand-in for androidx.core.provider.FontsContractCompat.FontInfo (not served as a jar here); only copied
// library code reads it.
package fontprovider;

public final class FontFile {
    public int weight;
    public boolean italic;
}
