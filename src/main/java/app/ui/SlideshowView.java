/*
 * Shows a list of slides in three stacked layers: the cropped image, a gradient scrim that darkens
 * toward the bottom, and the caption. Slide changes are driven by DispatchRunnable kind 4, built
 * with this view. Attaching posts it once to the handler. Detaching clears every pending callback
 * and message on that handler, so nothing queued runs against the detached view. currentSlide is
 * the mutable state left to that task.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.tasks.DispatchRunnable;

import se.sytania.dcostream.MainActivity;

// Full-size image under a dark gradient with a caption line at the bottom;
// a task is posted to the main looper while the view is attached.
public final class SlideshowView extends FrameLayout {
    public final List slides;
    public final ImageView imageView;
    public final TextView captionView;
    public final Handler handler;
    public final DispatchRunnable advanceTask;
    public int currentSlide;

    public SlideshowView(MainActivity activity, List slides) {
        super(activity);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(slides, "slides");
        this.slides = slides;
        ImageView imageView = new ImageView(activity);
        // CENTER_CROP fills the whole view and trims the overflow, so images of any aspect ratio
        // leave no bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Screen readers skip the image. The caption stays readable.
        imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.imageView = imageView;
        TextView captionView = new TextView(activity);
        captionView.setTextColor(Color.LTGRAY);
        captionView.setTextSize(11.0F);
        // Padding is given in raw pixels, not dp.
        captionView.setPadding(16, 8, 16, 8);
        this.captionView = captionView;
        this.handler = new Handler(Looper.getMainLooper());
        this.advanceTask = new DispatchRunnable(this, 4);
        setBackgroundColor(Color.rgb(9, 12, 18));
        addView(this.imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        View scrim = new View(activity);
        // Alpha rises from 165 to 215 and then to opaque toward the bottom, so the caption sits on
        // a solid background while the top shows more of the image.
        scrim.setBackground(new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] {Color.argb(165, 9, 12, 18), Color.argb(215, 9, 12, 18),
                Color.rgb(9, 12, 18)}));
        addView(scrim, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(this.captionView,
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.handler.post(this.advanceTask);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Callbacks are removed before super runs, so no advance is still queued once detaching
        // completes.
        this.handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
