// Stand-in for media3's ParsableByteArray (androidx.media3.common.util; media3 is not served as a jar
// here). Only the copied TS section reader in app/ui/RecyclerChildHelper uses it: a = data, b =
// position; a() = bytesLeft, e(offset, buffer, length) = readBytes, F = setPosition, G = skipBytes, r
// = readString, t = readUnsignedByte, v = readUnsignedInt, z = readUnsignedShort.
package androidx.media3.common.util;

import java.nio.charset.Charset;

public final class ParsableByteArray {
    public byte[] a;
    public int b;
    private int limit;

    public final int a() {
        return limit - b;
    }

    public final void e(int offset, byte[] buffer, int length) {
        System.arraycopy(a, b, buffer, offset, length);
        b += length;
    }

    public final void F(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException();
        }
        b = position;
    }

    public final void G(int bytes) {
        F(b + bytes);
    }

    public final String r(int length, Charset charset) {
        String text = new String(a, b, length, charset);
        b += length;
        return text;
    }

    public final int t() {
        return a[b++] & 0xff;
    }

    public final long v() {
        return ((long) t() << 24) | ((long) t() << 16) | ((long) t() << 8) | t();
    }

    public final int z() {
        return (t() << 8) | t();
    }
}
