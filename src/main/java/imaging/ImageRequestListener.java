package imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import app.ui.BitmapPalette;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import se.sytania.dcostream.MusicActivity;

/**
 * Coil listener of a cover request. Kind 19 (MusicActivity.updateNowPlaying): the screen takes the
 * cover's dominant colour, darkened until grey text stays readable; a cover that fails to load puts
 * back the default rgb(9, 12, 18). The request turns hardware bitmaps off so the pixels can be read.
 */
public final class ImageRequestListener implements ImageRequest.Listener {

    public final Object target;
    public final int kind;

    public ImageRequestListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(ImageRequest request, SuccessResult result) {
        switch (this.kind) {
            case 19: {
                MusicActivity activity = (MusicActivity) this.target;
                Bitmap bitmap = toBitmap(result.getDrawable());
                int color = bitmap == null ? BitmapPalette.defaultColor : BitmapPalette.contrastColor(BitmapPalette.dominantColor(bitmap));
                applyBackground(activity, color);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onError(ImageRequest request, ErrorResult result) {
        switch (this.kind) {
            case 19:
                applyBackground((MusicActivity) this.target, BitmapPalette.defaultColor);
                return;
            default:
                return;
        }
    }

    private static void applyBackground(MusicActivity activity, int color) {
        // A result that arrives after the screen has closed changes nothing.
        LinearLayout root = activity.rootLayout;
        if (root == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        root.setBackgroundColor(color);
    }

    /** The drawable's pixels, or null when it has no size. */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                return bitmap;
            }
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The drawable is also on screen, so its bounds are put back after drawing.
        Rect bounds = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return bitmap;
    }
}
