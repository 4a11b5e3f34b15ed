// Stand-in for androidx.core.view.WindowInsetsCompat (not served as a jar here), wrapping the framework's
// WindowInsets through its Impl.
package androidx.core.view;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public final class WindowInsetsCompat {
    public final Impl mImpl;

    public WindowInsetsCompat(WindowInsets insets) {
        this.mImpl = new Impl(insets);
    }

    public final WindowInsets toWindowInsets() {
        return mImpl.insets;
    }

    public static final class Impl {
        public final WindowInsets insets;

        public Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /**
         * Always calls the framework's type-based WindowInsets.getInsets, which exists only from
         * API 30, where androidx picks an Impl per SDK level and derives insets itself on older
         * levels.
         */
        public final Insets getInsets(int typeMask) {
            return Insets.of(insets.getInsets(toPlatformTypes(typeMask)));
        }

        /** The IME type is not allowed here. */
        public final Insets getInsetsIgnoringVisibility(int typeMask) {
            return Insets.of(insets.getInsetsIgnoringVisibility(toPlatformTypes(typeMask)));
        }
    }

    /** WindowInsetsCompat.Type bits (1 status bars ... 128 display cutout) to the framework's types. */
    public static int toPlatformTypes(int typeMask) {
        int result = 0;
        if ((typeMask & 1) != 0) {
            result |= WindowInsets.Type.statusBars();
        }
        if ((typeMask & 2) != 0) {
            result |= WindowInsets.Type.navigationBars();
        }
        if ((typeMask & 4) != 0) {
            result |= WindowInsets.Type.captionBar();
        }
        if ((typeMask & 8) != 0) {
            result |= WindowInsets.Type.ime();
        }
        if ((typeMask & 16) != 0) {
            result |= WindowInsets.Type.systemGestures();
        }
        if ((typeMask & 32) != 0) {
            result |= WindowInsets.Type.mandatorySystemGestures();
        }
        if ((typeMask & 64) != 0) {
            result |= WindowInsets.Type.tappableElement();
        }
        if ((typeMask & 128) != 0) {
            result |= WindowInsets.Type.displayCutout();
        }
        return result;
    }
}
