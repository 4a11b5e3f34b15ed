// Stand-in for media3's ParsableByteArray (androidx.media3.common.util; media3 is not served as a jar
// here). Only the copied TS section reader in app/ui/RecyclerChildHelper uses it. readBytes takes
// (offset, buffer, length), in R8's order.
package androidx.media3.common.util;

import java.nio.charset.Charset;

public final class ParsableByteArray {
    public byte[] data;
    public int position;
    private int limit;

    public final int bytesLeft() {
        return limit - position;
    }

    public final void readBytes(int offset, byte[] buffer, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public final void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException();
        }
        this.position = position;
    }

    public final void skipBytes(int bytes) {
        setPosition(position + bytes);
    }

    public final String readString(int length, Charset charset) {
        String text = new String(data, position, length, charset);
        position += length;
        return text;
    }

    public final int readUnsignedByte() {
        return data[position++] & 0xff;
    }

    public final long readUnsignedInt() {
        return ((long) readUnsignedByte() << 24) | ((long) readUnsignedByte() << 16) | ((long) readUnsignedByte() << 8) | readUnsignedByte();
    }

    public final int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }
}
