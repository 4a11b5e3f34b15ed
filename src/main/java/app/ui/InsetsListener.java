package app.ui;

import android.view.View;

/**
 * Pads a screen's root by the system bars and the display cutout. Kind 16 is the privacy page,
 * kind 17 the profile screen.
 */
public final class InsetsListener implements androidx.core.view.OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsets) {
        androidx.core.graphics.Insets insets = windowInsets.mImpl.getInsets(7 | 128);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return windowInsets;
    }
}
