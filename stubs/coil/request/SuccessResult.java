// Stand-in for coil.request.SuccessResult (Coil 2, not served as a jar here).
package coil.request;

import android.graphics.drawable.Drawable;

public final class SuccessResult {
    private final Drawable drawable;

    public SuccessResult(Drawable drawable, ImageRequest request) {
        this.drawable = drawable;
    }

    public final Drawable getDrawable() {
        return drawable;
    }
}
