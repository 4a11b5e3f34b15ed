package app.ui;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Reads subtitle files fully into memory and converts them; everything else goes straight to the upstream source.
public final class SubtitleDataSource implements q0.h {
    public final ApiMediaDataSource upstream;
    /**
     * A non-null value means the current open is a subtitle served from memory, and n() then reads
     * from it instead of upstream.
     */
    public byte[] cachedBytes = null;
    public int readPosition = 0;

    public SubtitleDataSource(ApiMediaDataSource apiMediaDataSource) {
        this.upstream = apiMediaDataSource;
    }

    @Override
    public final void close() throws q0.a_2, q0.d_2, q0.r_2, q0.u_2, q0.y_2 {
        // Clearing the buffer here means the next open starts fresh.
        this.cachedBytes = null;
        this.readPosition = 0;
        this.upstream.close();
    }

    @Override
    public final Map d() {
        return this.upstream.d();
    }

    @Override
    public final void h(q0.C_2 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.upstream.h(listener);
    }

    @Override
    public final long i(q0.l_2 dataSpec) throws IOException {
        Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        // Reset first so a plain open after a subtitle open reads from upstream again.
        this.cachedBytes = null;
        this.readPosition = 0;
        String path = dataSpec.a.getPath();
        ApiMediaDataSource upstream = this.upstream;
        // Only paths starting with "/subtitle/" are buffered, and the match is case-sensitive.
        if (path == null || !StringsKt.startsWith(path, "/subtitle/", false)) {
            return upstream.i(dataSpec);
        }
        // Open the whole file from the start; the requested position is applied to the converted bytes.
        q0.k_2 builder = new q0.k_2();
        builder.a = dataSpec.a;
        builder.b = dataSpec.b;
        builder.c = dataSpec.c;
        builder.d = dataSpec.d;
        builder.e = dataSpec.e;
        builder.f = dataSpec.f;
        builder.g = dataSpec.g;
        builder.e = 0L;
        builder.f = -1L;
        o0.a_2.l(builder.a, "The uri must be set.");
        upstream.i(new q0.l_2(builder.a, builder.b, builder.c, builder.d, builder.e, builder.f, builder.g));
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            while (true) {
                int count = upstream.n(chunk, 0, 8192);
                if (count == -1) {
                    break;
                }
                // Limit is 5242880 bytes (5 MiB), checked before each write. A file of exactly
                // that size passes, and one byte more throws.
                if (outputStream.size() + count > 5242880) {
                    throw new IOException("Undertextfilen är för stor");
                }
                outputStream.write(chunk, 0, count);
            }
            byte[] byteArray = outputStream.toByteArray();
            Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
            // Position and returned length refer to these converted bytes, not the raw download.
            byte[] converted = N4.b_2.O(byteArray);
            this.cachedBytes = converted;
            // A position past the end throws. A position equal to the length returns 0, and the
            // first read then returns -1.
            if (dataSpec.e > converted.length) {
                throw new IOException("Ogiltig undertextposition");
            }
            this.readPosition = (int) dataSpec.e;
            return converted.length - this.readPosition;
        } catch (Exception e) {
            // Any failure closes upstream before rethrowing, so no opened stream is left behind.
            upstream.close();
            throw e;
        }
    }

    @Override
    public final Uri j() {
        return this.upstream.activeSource.j();
    }

    @Override
    public final int n(byte[] buffer, int offset, int length) throws q0.D_2, q0.a_2, q0.d_2, q0.r_2, q0.u_2, q0.y_2 {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        byte[] cached = this.cachedBytes;
        if (cached == null) {
            return this.upstream.n(buffer, offset, length);
        }
        // A zero-length request returns 0 before the end check, even at end of data.
        if (length == 0) {
            return 0;
        }
        int position = this.readPosition;
        if (position == cached.length) {
            return -1;
        }
        // Example: 100 cached bytes, position 90 and length 8192 copy 10 bytes.
        int count = Math.min(length, cached.length - position);
        int start = this.readPosition;
        V3.g_2.W(offset, start, start + count, cached, buffer);
        this.readPosition += count;
        return count;
    }
}
