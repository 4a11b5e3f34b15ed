// Stand-in for media3's TsExtractor (androidx.media3.extractor.ts; media3 is not served as a jar
// here). Only the copied PMT reader in app/ui/RecyclerChildHelper uses its fields.
package androidx.media3.extractor.ts;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

public final class TsExtractor {
    public int mode;
    public final List timestampAdjusters = new ArrayList();
    public TsPayloadReader.Factory payloadReaderFactory;
    public final SparseArray<TsPayloadReader> tsPayloadReaders = new SparseArray<>();
    public final SparseBooleanArray trackIds = new SparseBooleanArray();
    public final SparseBooleanArray trackPids = new SparseBooleanArray();
    public androidx.media3.extractor.ExtractorOutput output;
    public int remainingPmts;
    public boolean tracksEnded;
    public TsPayloadReader id3Reader;
    public int pcrPid;
}
