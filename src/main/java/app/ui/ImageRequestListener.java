package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import se.sytania.dcostream.MusicActivity;
import se.sytania.dcostream.PlayerActivity;

/**
 * Request listener, one kind per caller.
 * Kind 18 (WebRtcMediaDataSource, target = a CompletableFuture): the WebRTC SdpObserver; a created
 * offer completes the future with it, an applied description with null, a failure with an
 * IOException that the open reports.
 * Kind 19 (MusicActivity.updateNowPlaying), coil listener of a cover: the screen takes the cover's
 * dominant colour, darkened until grey text stays readable; a cover that fails to load puts back
 * the default rgb(9, 12, 18). The request turns hardware bitmaps off so the pixels can be read.
 * Kind 20 (PlayerActivity's pause ad), coil listener: the ad is revealed once its image has loaded,
 * if the viewer is still paused; a failed image leaves it hidden.
 */
public final class ImageRequestListener implements ImageRequest.Listener, SdpObserver {

    public final Object target;
    public final int kind;

    public ImageRequestListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCreateSuccess(SessionDescription sdp) {
        ((CompletableFuture) target).complete(sdp);
    }

    @Override
    public final void onSetSuccess() {
        ((CompletableFuture) target).complete(null);
    }

    @Override
    public final void onCreateFailure(String error) {
        ((CompletableFuture) target).completeExceptionally(new IOException("Direktanslutningen kunde inte skapa ett erbjudande: " + error));
    }

    @Override
    public final void onSetFailure(String error) {
        ((CompletableFuture) target).completeExceptionally(new IOException("Direktanslutningen kunde inte förhandlas: " + error));
    }

    @Override
    public final void onSuccess(ImageRequest request, SuccessResult result) {
        switch (this.kind) {
            case 20:
                ((PlayerActivity) this.target).revealPauseAd();
                return;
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
