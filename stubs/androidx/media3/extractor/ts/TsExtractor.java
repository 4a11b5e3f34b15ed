// Stand-in for media3's TsExtractor (androidx.media3.extractor.ts; media3 is not served as a jar
// here). Only the copied PMT reader in app/ui/RecyclerChildHelper uses its fields: a = mode, c =
// timestamp adjusters, f = payload-reader factory, h = payload readers by PID, i = track ids, j =
// track PIDs, m = output, n = remaining PMTs, o = tracks ended, r = ID3 reader, t = PCR PID.
package androidx.media3.extractor.ts;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

public final class TsExtractor {
    public int a;
    public final List c = new ArrayList();
    public TsPayloadReader.Factory f;
    public final SparseArray<TsPayloadReader> h = new SparseArray<>();
    public final SparseBooleanArray i = new SparseBooleanArray();
    public final SparseBooleanArray j = new SparseBooleanArray();
    public androidx.media3.extractor.ExtractorOutput m;
    public int n;
    public boolean o;
    public TsPayloadReader r;
    public int t;
}
