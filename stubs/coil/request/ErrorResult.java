// Stand-in for coil.request.ErrorResult (Coil 2, not served as a jar here).
package coil.request;

import android.graphics.drawable.Drawable;

public final class ErrorResult {
    private final Drawable drawable;
    private final ImageRequest request;
    private final Throwable throwable;

    public ErrorResult(Drawable drawable, ImageRequest request, Throwable throwable) {
        this.drawable = drawable;
        this.request = request;
        this.throwable = throwable;
    }

    public final Drawable getDrawable() {
        return drawable;
    }

    public final ImageRequest getRequest() {
        return request;
    }

    public final Throwable getThrowable() {
        return throwable;
    }
}
