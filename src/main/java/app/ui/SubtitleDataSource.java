/*
 * Media3 DataSource around ApiMediaDataSource that decides on each open whether to pass through or
 * serve from memory. A URI path beginning with /subtitle/ triggers a full download capped at 5
 * MiB, conversion with SubtitleConverter.toWebVtt and storage in cachedBytes. read then copies
 * from that array starting at readPosition. open and close both reset that state, so nothing
 * carries over between opens.
 */
package app.ui;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Reads subtitle files fully into memory and converts them; everything else goes straight to the upstream source.
public final class SubtitleDataSource implements androidx.media3.datasource.DataSource {
    public final ApiMediaDataSource upstream;
    /**
     * A non-null value means the current open is a subtitle served from memory, and read() then reads
     * from it instead of upstream.
     */
    public byte[] cachedBytes = null;
    /**
     * Offset into cachedBytes of the next byte to return; it stays between 0 and
     * cachedBytes.length.
     */
    public int readPosition = 0;

    public SubtitleDataSource(ApiMediaDataSource apiMediaDataSource) {
        this.upstream = apiMediaDataSource;
    }

    @Override
    public final void close() throws IOException {
        this.cachedBytes = null;
        this.readPosition = 0;
        // Upstream is closed here even for subtitles, since a successful subtitle open leaves it
        // open after reading.
        this.upstream.close();
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final void addTransferListener(androidx.media3.datasource.TransferListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.upstream.addTransferListener(listener);
    }

    @Override
    public final long open(androidx.media3.datasource.DataSpec dataSpec) throws IOException {
        Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        // Resetting first keeps a previous subtitle from being served if this open takes the
        // pass-through path or fails.
        this.cachedBytes = null;
        this.readPosition = 0;
        String path = dataSpec.uri.getPath();
        // The prefix test is case-sensitive; pass-through opens return whatever length upstream
        // reports.
        if (path == null || !StringsKt.startsWith(path, "/subtitle/", false)) {
            return upstream.open(dataSpec);
        }
        // Open the whole file from the start; the requested position is applied to the converted bytes.
        androidx.media3.datasource.DataSpec.Builder builder = new androidx.media3.datasource.DataSpec.Builder();
        builder.uri = dataSpec.uri;
        builder.uriPositionOffset = dataSpec.uriPositionOffset;
        builder.httpMethod = dataSpec.httpMethod;
        builder.httpBody = dataSpec.httpBody;
        builder.position = dataSpec.position;
        builder.length = dataSpec.length;
        builder.key = dataSpec.key;
        // Every field of the request is copied, then position and length are overridden with 0 and
        // -1 (unset length), so upstream serves the file from its first byte to its end.
        builder.position = 0L;
        builder.length = -1L;
        o0.a_2.checkStateNotNull(builder.uri, "The uri must be set.");
        upstream.open(new androidx.media3.datasource.DataSpec(builder.uri, builder.uriPositionOffset, builder.httpMethod, builder.httpBody, builder.position, builder.length, builder.key));
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            while (true) {
                int count = upstream.read(chunk, 0, 8192);
                if (count == -1) {
                    break;
                }
                // The check runs before each write, so at most 5242880 bytes (5 × 1024 × 1024) are
                // ever buffered; with 5242000 already held, an 8192-byte chunk throws.
                if (outputStream.size() + count > 5242880) {
                    throw new IOException("Undertextfilen är för stor");
                }
                outputStream.write(chunk, 0, count);
            }
            byte[] byteArray = outputStream.toByteArray();
            Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
            byte[] converted = SubtitleConverter.toWebVtt(byteArray);
            this.cachedBytes = converted;
            // A position equal to the converted length is allowed and yields a remaining length of
            // 0. Example: 1000 converted bytes and position 200 return 800, and reading starts at
            // byte 200.
            if (dataSpec.position > converted.length) {
                throw new IOException("Ogiltig undertextposition");
            }
            // The int cast cannot overflow, since position is at most the array length here.
            this.readPosition = (int) dataSpec.position;
            return converted.length - this.readPosition;
        } catch (Exception e) {
            // Any failure closes upstream before rethrowing, so a failed open does not leave
            // upstream open.
            upstream.close();
            throw e;
        }
    }

    @Override
    public final Uri getUri() {
        return this.upstream.activeSource.getUri();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        byte[] cached = this.cachedBytes;
        if (cached == null) {
            return this.upstream.read(buffer, offset, length);
        }
        // A zero-length request returns 0 before the end check, as the DataSource read contract
        // requires.
        if (length == 0) {
            return 0;
        }
        int position = this.readPosition;
        if (position == cached.length) {
            // -1 signals end of input once every cached byte has been read.
            return -1;
        }
        // Example: 1000 cached bytes, readPosition 900 and length 4096 copy 100 bytes and move
        // readPosition to 1000.
        int count = Math.min(length, cached.length - position);
        int start = this.readPosition;
        kotlin.collections.ArraysKt.copyInto(cached, buffer, offset, start, start + count);
        this.readPosition += count;
        return count;
    }
}
