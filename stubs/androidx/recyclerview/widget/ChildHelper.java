// Stand-in for androidx.recyclerview.widget.ChildHelper (not served as a jar here), for its Bucket and
// Callback, which only copied library code uses. Bucket is a bit list of hidden children.
package androidx.recyclerview.widget;

public final class ChildHelper {
    public static final class Bucket {
        private static final int BITS_PER_WORD = Long.SIZE;
        private static final long LAST_BIT = 1L << (Long.SIZE - 1);

        private long data;
        private Bucket next;

        /** The int is R8's class id for the merged class. */
        public Bucket(int kind) {
        }

        private void ensureNext() {
            if (next == null) {
                // The constructor ignores its int argument, where the library's Bucket takes none.
                next = new Bucket(0);
            }
        }

        public final void set(int index) {
            if (index >= BITS_PER_WORD) {
                ensureNext();
                next.set(index - BITS_PER_WORD);
            } else {
                data |= 1L << index;
            }
        }

        public final void clear(int index) {
            if (index >= BITS_PER_WORD) {
                if (next != null) {
                    next.clear(index - BITS_PER_WORD);
                }
            } else {
                data &= ~(1L << index);
            }
        }

        public final boolean get(int index) {
            if (index >= BITS_PER_WORD) {
                ensureNext();
                return next.get(index - BITS_PER_WORD);
            }
            return (data & (1L << index)) != 0;
        }

        public final void insert(int index, boolean value) {
            if (index >= BITS_PER_WORD) {
                ensureNext();
                next.insert(index - BITS_PER_WORD, value);
                return;
            }
            boolean lastBit = (data & LAST_BIT) != 0;
            long mask = (1L << index) - 1;
            long before = data & mask;
            long after = (data & ~mask) << 1;
            data = before | after;
            if (value) {
                set(index);
            } else {
                clear(index);
            }
            if (lastBit || next != null) {
                ensureNext();
                next.insert(0, lastBit);
            }
        }

        public final boolean remove(int index) {
            if (index >= BITS_PER_WORD) {
                ensureNext();
                return next.remove(index - BITS_PER_WORD);
            }
            long mask = 1L << index;
            boolean value = (data & mask) != 0;
            data &= ~mask;
            mask = mask - 1;
            long before = data & mask;
            long after = Long.rotateRight(data & ~mask, 1);
            data = before | after;
            if (next != null) {
                if (next.get(0)) {
                    set(BITS_PER_WORD - 1);
                }
                next.remove(0);
            }
            return value;
        }

        public final int countOnesBefore(int index) {
            if (next == null) {
                if (index >= BITS_PER_WORD) {
                    return Long.bitCount(data);
                }
                return Long.bitCount(data & ((1L << index) - 1));
            }
            if (index < BITS_PER_WORD) {
                return Long.bitCount(data & ((1L << index) - 1));
            }
            return next.countOnesBefore(index - BITS_PER_WORD) + Long.bitCount(data);
        }

        @Override
        public String toString() {
            return next == null ? Long.toBinaryString(data) : next.toString() + "xx" + Long.toBinaryString(data);
        }
    }

    /** Stand-in for ChildHelper.Callback; only copied library code uses it. a is the RecyclerView. */
    public static final class Callback {
        /**
         * Callback here is a final class with one field, whereas the library's
         * ChildHelper.Callback is an interface of methods for adding, removing and finding
         * children.
         */
        public RecyclerView a;
    }
}
