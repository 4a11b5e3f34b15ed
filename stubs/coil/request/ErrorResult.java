// Stand-in for coil.request.ErrorResult (Coil 2, not served as a jar here).
package coil.request;

import android.graphics.drawable.Drawable;

public final class ErrorResult {
    public ErrorResult(Drawable drawable, ImageRequest request, Throwable throwable) {
    }
}
