// Stand-in for androidx.core.provider.FontsContractCompat.FontInfo (not served as a jar here); only copied
// library code reads it.
package androidx.core.provider;

public final class FontsContractCompat {
    public static final class FontInfo {
        public int weight;
        public boolean italic;
    }
}
