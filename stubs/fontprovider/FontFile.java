// Stand-in for androidx.core.provider.FontsContractCompat.FontInfo (not served as a jar here); only copied
// library code reads it.
package fontprovider;

import android.net.Uri;

public final class FontFile {
    public final Uri uri;
    public final int weight;
    public final boolean italic;

    public FontFile(Uri uri, int weight, boolean italic) {
        this.uri = uri;
        this.weight = weight;
        this.italic = italic;
    }
}
