package app.ui;

import android.view.View;

/**
 * Pads a screen's root by the system bars and the display cutout. Kind 16 is the privacy page,
 * kind 17 the profile screen.
 */
public final class InsetsListener implements R.o_2 {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final R.v0_2 k(View view, R.v0_2 windowInsets) {
        I.c_2 insets = windowInsets.a.f(7 | 128);
        view.setPadding(insets.a, insets.b, insets.c, insets.d);
        return windowInsets;
    }
}
