// Stand-in for androidx.media3.datasource.DataSpec (media3 is not served as a jar here). The code
// also called it q0.l_2. The seven-argument constructor takes uri, uriPositionOffset, httpMethod,
// httpBody, position, length and key in that order; DataSpec.Builder is the builder with the same fields.
package androidx.media3.datasource;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DataSpec {
    public static final int HTTP_METHOD_GET = 1;
    public static final int HTTP_METHOD_POST = 2;
    public static final int HTTP_METHOD_HEAD = 3;

    public final Uri uri;
    public final long uriPositionOffset;
    public final int httpMethod;
    public final byte[] httpBody;
    public final Map<String, String> httpRequestHeaders;
    public final long position;
    public final long length;
    public final String key;

    public DataSpec(Uri uri) {
        this(uri, 0, HTTP_METHOD_GET, null, 0, -1, null);
    }

    public DataSpec(Uri uri, long uriPositionOffset, int httpMethod, byte[] httpBody, long position, long length, String key) {
        this(uri, uriPositionOffset, httpMethod, httpBody, Collections.emptyMap(), position, length, key);
    }

    public DataSpec(Uri uri, long uriPositionOffset, int httpMethod, byte[] httpBody, Map<String, String> httpRequestHeaders, long position, long length, String key) {
        if (uri == null) {
            throw new NullPointerException("uri");
        }
        if (position < 0 || (length <= 0 && length != -1)) {
            throw new IllegalArgumentException("position " + position + ", length " + length);
        }
        this.uri = uri;
        this.uriPositionOffset = uriPositionOffset;
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        this.httpRequestHeaders = Collections.unmodifiableMap(new HashMap<>(httpRequestHeaders));
        this.position = position;
        this.length = length;
        this.key = key;
    }

    public final DataSpec withRequestHeaders(Map<String, String> headers) {
        return new DataSpec(uri, uriPositionOffset, httpMethod, httpBody, headers, position, length, key);
    }

    public final DataSpec withAdditionalHeaders(Map<String, String> additionalHeaders) {
        Map<String, String> headers = new HashMap<>(httpRequestHeaders);
        headers.putAll(additionalHeaders);
        return withRequestHeaders(headers);
    }

    // Stand-in for media3's DataSpec.Builder (androidx.media3.datasource; media3 is not served as a
    // jar here).
    public static final class Builder {
        public Uri uri;
        public long uriPositionOffset;
        public int httpMethod = DataSpec.HTTP_METHOD_GET;
        public byte[] httpBody;
        public long position;
        public long length = -1;
        public String key;

        public Builder() {
        }
    }
}
