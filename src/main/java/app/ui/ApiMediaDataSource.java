/*
 * Wraps an upstream media DataSource and, on each open, picks whether reads go through that
 * upstream source or through a WebRtcMediaDataSource. open first resets to upstream, and only a
 * URI that has the API base URL's scheme and authority and a media-id path triggers a status
 * request, whose enabled flag selects the WebRTC source. Listeners collected before open are added
 * to whichever source is chosen. close, read, getUri and getResponseHeaders all delegate to that
 * active source, so they reflect the most recent open.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public final class ApiMediaDataSource implements DataSource {

    public final Context context;

    public final String cookie;

    public final DataSource upstream;

    /**
     * Starts as upstream so that delegating calls made before the first open reach a real source;
     * each open replaces it.
     */
    public DataSource activeSource;

    /**
     * Held here rather than forwarded at once because the target source is only known at open
     * time; every open adds all of them to the chosen source, so a reused upstream receives them
     * again on each open.
     */
    public final ArrayList listeners;

    public ApiMediaDataSource(Context context, String cookie, DataSource upstream) {
        this.context = context;
        this.cookie = cookie;
        this.upstream = upstream;
        this.activeSource = upstream;
        this.listeners = new ArrayList();
    }

    @Override
    public final void close() throws IOException {
        this.activeSource.close();
    }

    @Override
    public final Map getResponseHeaders() {
        Map headers = this.activeSource.getResponseHeaders();
        return headers;
    }

    @Override
    public final void addTransferListener(TransferListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        boolean enabled;
        // Reset first so a WebRTC choice from a previous open does not carry over to a URI that
        // fails the checks below.
        this.activeSource = this.upstream;
        Uri uri = Uri.parse(ApiClient.baseUrl(this.context));
        Uri requestUri = dataSpec.uri;
        // Media URLs on the API host use WebRtcMediaDataSource when the status request enables it.
        if (Intrinsics.areEqual(requestUri.getScheme(), uri.getScheme()) && Intrinsics.areEqual(requestUri.getAuthority(), uri.getAuthority())) {
            // The whole path must be /api/media/ followed by exactly 24 lowercase hex characters;
            // uppercase hex or an extra segment does not match. A null path becomes the empty
            // string, which never matches.
            Pattern pattern = Pattern.compile("/api/media/[a-f0-9]{24}");
            String path = requestUri.getPath();
            if (pattern.matcher(path != null ? path : "").matches()) {
                try {
                    enabled = ApiClient.INSTANCE.sendDirectRequest("status", cookie, null).optBoolean("enabled");
                } catch (ValidationException e) {
                    Integer errorCode = e.errorCode;
                    // A 404 from the status request means the feature is off and the upstream
                    // source is used; any other validation error, including one with no code,
                    // makes open fail with an IOException.
                    if (errorCode == null || errorCode.intValue() != 404) {
                        throw new IOException(e.getMessage(), e);
                    }
                    enabled = false;
                }
                if (enabled) {
                    this.activeSource = new WebRtcMediaDataSource(this.context, cookie);
                }
            }
        }
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            this.activeSource.addTransferListener((TransferListener) it.next());
        }
        return this.activeSource.open(dataSpec);
    }

    @Override
    public final Uri getUri() {
        return this.activeSource.getUri();
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws IOException {
        return this.activeSource.read(buffer, offset, readLength);
    }
}
