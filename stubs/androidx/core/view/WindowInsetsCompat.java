// Stand-in for androidx.core.view.WindowInsetsCompat (not served as a jar here), wrapping the framework's
// WindowInsets. Field a stands for the impl: a.f = getInsets, a.g = getInsetsIgnoringVisibility.
package androidx.core.view;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public final class WindowInsetsCompat {
    public final Impl a;

    public WindowInsetsCompat(WindowInsets insets) {
        this.a = new Impl(insets);
    }

    public final WindowInsets toWindowInsets() {
        return a.insets;
    }

    public static final class Impl {
        public final WindowInsets insets;

        public Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /** getInsets(typeMask). */
        public final Insets f(int typeMask) {
            return Insets.of(insets.getInsets(toPlatformTypes(typeMask)));
        }

        /** getInsetsIgnoringVisibility(typeMask); the IME type is not allowed here. */
        public final Insets g(int typeMask) {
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
