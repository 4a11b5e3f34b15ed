// Stand-in for androidx.media3.datasource.DataSource (media3 is not served as a jar here). The code
// also called it q0.h; SubtitleDataSource now implements this name.
package androidx.media3.datasource;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface DataSource {
    void addTransferListener(TransferListener transferListener);

    /**
     * Returns the number of bytes that can be read, or -1 (C.LENGTH_UNSET) when unknown.
     */
    long open(DataSpec dataSpec) throws IOException;

    /**
     * Returns up to length bytes, 0 only for length 0, or -1 at the end of the data.
     */
    int read(byte[] buffer, int offset, int length) throws IOException;

    Uri getUri();

    default Map<String, List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
