// Stand-in for androidx.media3.datasource.DefaultHttpDataSource (media3 is not served as a jar here):
// reads http(s) URIs with HttpURLConnection, sending the DataSpec's request headers and a Range
// header for a position or length. Its Factory is part of the R8-merged class A.g_2 (kind 5), the
// name the code uses.
package androidx.media3.datasource;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens one HttpURLConnection per open call and reads the response body, skipping to the position
 * when a ranged request gets a full 200 reply.
 */
public final class DefaultHttpDataSource extends BaseDataSource {
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8000;
    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8000;

    private HttpURLConnection connection;
    private InputStream stream;
    private long bytesToRead;
    private long bytesRead;
    private boolean opened;

    public DefaultHttpDataSource() {
        super(true);
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        bytesRead = 0;
        transferInitializing();
        HttpURLConnection http = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        connection = http;
        http.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS);
        http.setReadTimeout(DEFAULT_READ_TIMEOUT_MILLIS);
        http.setInstanceFollowRedirects(true);
        // No User-Agent is set here. Media3 sends its default user agent on every request.
        http.setRequestProperty("Accept-Encoding", "identity");
        for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
            http.setRequestProperty(header.getKey(), header.getValue());
        }
        if (dataSpec.position != 0 || dataSpec.length != -1) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != -1) {
                range += dataSpec.position + dataSpec.length - 1;
            }
            http.setRequestProperty("Range", range);
        }
        http.setRequestMethod(dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST ? "POST" : dataSpec.httpMethod == DataSpec.HTTP_METHOD_HEAD ? "HEAD" : "GET");
        if (dataSpec.httpBody != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(dataSpec.httpBody);
            }
        }
        int code;
        try {
            code = http.getResponseCode();
        } catch (IOException e) {
            closeConnection();
            throw new IOException("Unable to connect to " + dataSpec.uri, e);
        }
        // A non-2xx code gives a bare IOException with only a message. Media3 throws
        // InvalidResponseCodeException, which keeps the code, the response headers and the body.
        if (code < 200 || code > 299) {
            closeConnection();
            throw new IOException("Response code: " + code);
        }
        stream = http.getInputStream();
        // A 200 reply to a ranged request carries the whole resource; skip to the position.
        long skip = code == 200 ? dataSpec.position : 0;
        while (skip > 0) {
            long skipped = stream.skip(skip);
            if (skipped <= 0) {
                if (stream.read() == -1) {
                    closeConnection();
                    throw new IOException("Position out of range: " + dataSpec.position);
                }
                skipped = 1;
            }
            skip -= skipped;
        }
        // Only Content-Length sets the length here, whereas media3 also takes the length from a
        // Content-Range header.
        long contentLength = http.getContentLengthLong();
        if (dataSpec.length != -1) {
            bytesToRead = dataSpec.length;
        } else if (contentLength != -1) {
            bytesToRead = contentLength - (code == 200 ? dataSpec.position : 0);
        } else {
            bytesToRead = -1;
        }
        opened = true;
        transferStarted(dataSpec);
        return bytesToRead;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (bytesToRead != -1) {
            long left = bytesToRead - bytesRead;
            if (left == 0) {
                return -1;
            }
            length = (int) Math.min(length, left);
        }
        int read = stream.read(buffer, offset, length);
        if (read == -1) {
            return -1;
        }
        bytesRead += read;
        bytesTransferred(read);
        return read;
    }

    @Override
    public final Uri getUri() {
        return connection == null ? null : Uri.parse(connection.getURL().toString());
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        if (connection == null) {
            return java.util.Collections.emptyMap();
        }
        Map<String, List<String>> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                headers.put(header.getKey(), header.getValue());
            }
        }
        return headers;
    }

    @Override
    public final void close() throws IOException {
        try {
            if (stream != null) {
                stream.close();
            }
        } finally {
            stream = null;
            closeConnection();
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }

    private void closeConnection() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
