// Stand-in for androidx.media3.datasource.DefaultDataSource (media3 is not served as a jar here): the
// player's default source when the app configures none. http(s) goes to DefaultHttpDataSource;
// file, content and asset (file:///android_asset/ or asset:///) URIs are read with the framework.
package androidx.media3.datasource;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the requested byte range, choosing the reader by URI scheme, but unlike media3's
 * DefaultDataSource it handles only http(s), asset, content and file URIs. Any other scheme, such
 * as data or a raw resource, throws IOException.
 */
public final class DefaultDataSource extends BaseDataSource {
    private final Context context;
    private DataSource http;
    private InputStream stream;
    private Uri uri;
    private long bytesLeft;
    private boolean opened;

    public DefaultDataSource(Context context) {
        super(false);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String scheme = uri.getScheme() == null ? "file" : uri.getScheme();
        if (scheme.equals("http") || scheme.equals("https")) {
            // The http child gets none of the transfer listeners added to this source, so bytes
            // read over http(s) reach no listener. Media3 passes its listeners on to every child
            // source it creates.
            http = new DefaultHttpDataSource();
            return http.open(dataSpec);
        }
        transferInitializing();
        long size;
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (scheme.equals("asset") || (scheme.equals("file") && path.startsWith("/android_asset/"))) {
            String asset = scheme.equals("asset") ? path.replaceFirst("^/", "") : path.substring("/android_asset/".length());
            stream = context.getAssets().open(asset);
            size = -1;
        } else if (scheme.equals("content")) {
            stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) {
                throw new IOException("Could not open input stream for: " + uri);
            }
            size = -1;
        } else if (scheme.equals("file")) {
            File file = new File(path);
            stream = new FileInputStream(file);
            size = file.length();
        } else {
            throw new IOException("Unsupported URI scheme: " + scheme);
        }
        long skip = dataSpec.position;
        while (skip > 0) {
            long skipped = stream.skip(skip);
            if (skipped <= 0) {
                throw new IOException("Position out of range: " + dataSpec.position);
            }
            skip -= skipped;
        }
        if (dataSpec.length != -1) {
            bytesLeft = dataSpec.length;
        } else {
            bytesLeft = size == -1 ? -1 : size - dataSpec.position;
        }
        opened = true;
        transferStarted(dataSpec);
        return bytesLeft;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (http != null) {
            return http.read(buffer, offset, length);
        }
        if (length == 0) {
            return 0;
        }
        if (bytesLeft == 0) {
            return -1;
        }
        int read = stream.read(buffer, offset, bytesLeft == -1 ? length : (int) Math.min(length, bytesLeft));
        if (read == -1) {
            return -1;
        }
        if (bytesLeft != -1) {
            bytesLeft -= read;
        }
        bytesTransferred(read);
        return read;
    }

    @Override
    public final Uri getUri() {
        return http != null ? http.getUri() : uri;
    }

    @Override
    public final void close() throws IOException {
        try {
            if (http != null) {
                http.close();
            }
            if (stream != null) {
                stream.close();
            }
        } finally {
            http = null;
            stream = null;
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }

    public static final class Factory implements DataSource.Factory {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public final DataSource createDataSource() {
            return new DefaultDataSource(context);
        }
    }
}
