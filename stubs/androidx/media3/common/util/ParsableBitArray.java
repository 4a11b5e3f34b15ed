// Stand-in for androidx.media3.common.util.ParsableBitArray (media3 is not served as a jar here). The
// code called it L0.I_2 (L0 cannot sit beside l0 on every file system); the copied TS section
// reader calls its members.
package androidx.media3.common.util;

public final class ParsableBitArray {
    public byte[] data;
    private final int byteLimit;
    private int byteOffset;
    private int bitOffset;

    public ParsableBitArray(byte[] data, int limit) {
        this.data = data;
        this.byteLimit = limit;
    }

    public final void setPosition(int position) {
        byteOffset = position / 8;
        bitOffset = position - byteOffset * 8;
    }

    public final void skipBits(int numBits) {
        int numBytes = numBits / 8;
        byteOffset += numBytes;
        bitOffset += numBits - numBytes * 8;
        if (bitOffset > 7) {
            byteOffset++;
            bitOffset -= 8;
        }
    }

    public final int readBits(int numBits) {
        if (numBits == 0) {
            return 0;
        }
        int value = 0;
        for (int bit = 0; bit < numBits; bit++) {
            if (byteOffset >= byteLimit) {
                throw new IllegalStateException("Read past the end");
            }
            value = (value << 1) | ((data[byteOffset] >> (7 - bitOffset)) & 1);
            skipBits(1);
        }
        return value;
    }
}
