// Stand-in for androidx.media3.common.FlagSet (media3 is not served as a jar here). Only its
// Builder is used, by the listener holders androidx.media3.common.util.ListenerSet.ListenerHolder.
package androidx.media3.common;

import android.util.SparseBooleanArray;

public final class FlagSet {
    public static final class Builder {
        private final SparseBooleanArray flags = new SparseBooleanArray();

        public Builder() {
        }

        public final Builder add(int flag) {
            flags.append(flag, true);
            return this;
        }
    }
}
