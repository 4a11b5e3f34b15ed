// Stand-in for androidx.media3.datasource.ResolvingDataSource (media3 is not served as a jar here):
// lets a Resolver rewrite each DataSpec (e.g. add request headers) before the upstream opens it.
// Its Factory is part of the R8-merged class Z2.e_2 (kind 24), which is the name the code uses.
package androidx.media3.datasource;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class ResolvingDataSource implements DataSource {
    private final DataSource upstream;
    private final Resolver resolver;
    private boolean upstreamOpened;

    public ResolvingDataSource(DataSource upstream, Resolver resolver) {
        this.upstream = upstream;
        this.resolver = resolver;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        DataSpec resolved = resolver.resolveDataSpec(dataSpec);
        upstreamOpened = true;
        return upstream.open(resolved);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        return upstream.read(buffer, offset, length);
    }

    @Override
    public final Uri getUri() {
        Uri reported = upstream.getUri();
        return reported == null ? null : resolver.resolveReportedUri(reported);
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public final void close() throws IOException {
        if (upstreamOpened) {
            upstreamOpened = false;
            upstream.close();
        }
    }

    public interface Resolver {
        DataSpec resolveDataSpec(DataSpec dataSpec) throws IOException;

        default Uri resolveReportedUri(Uri uri) {
            return uri;
        }
    }
}
