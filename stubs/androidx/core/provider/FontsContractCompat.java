// Stand-in for androidx.core.provider.FontsContractCompat (not served as a jar here), for its FontInfo,
// which only copied library code reads.
package androidx.core.provider;

public final class FontsContractCompat {
    public static final class FontInfo {
        public int weight;
        public boolean italic;
    }
}
