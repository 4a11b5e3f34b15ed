// Stand-in for coil.request.SuccessResult (Coil 2, not served as a jar here).
package coil.request;

import android.graphics.drawable.Drawable;

public final class SuccessResult {
    private final Drawable drawable;
    private final ImageRequest request;

    public SuccessResult(Drawable drawable, ImageRequest request) {
        this.drawable = drawable;
        this.request = request;
    }

    public final Drawable getDrawable() {
        return drawable;
    }

    public final ImageRequest getRequest() {
        return request;
    }
}
