/*
 * Vertical banner view with a small label above an image; it starts hidden and loads its content
 * each time it is attached to a window. Each attach bumps loadGeneration and submits a
 * BackgroundTask carrying the saved account cookie and that generation, and each detach bumps the
 * generation again, so a task holding an older number can be recognised as outdated. The
 * overridden setVisibility keeps the view GONE unless loaded and placementVisible are both true.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


public final class LibraryBanner extends LinearLayout {

    /**
     * One static thread is shared by every banner, so their loads run one after another.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final boolean tvMode;
    public final TextView label;
    public final ImageView image;
    public int loadGeneration;
    public boolean loaded;
    /**
     * Defaults to true so a banner appears as soon as it is loaded unless a placement hides it.
     */
    public boolean placementVisible = true;

    public LibraryBanner(androidx.appcompat.app.AppCompatActivity context, boolean tvMode, boolean wide) {
        super(context);
        this.tvMode = tvMode;

        TextView labelView = new TextView(context);
        labelView.setTextSize(10);
        labelView.setTextColor(Color.rgb(175, 184, 199));
        labelView.setPadding(toPixels(12), toPixels(5), toPixels(12), toPixels(5));
        label = labelView;

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        image = imageView;

        setTag("library_banner");
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(GONE);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(19, 25, 35));
        background.setCornerRadius(toPixels(8));
        setBackground(background);
        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Image height is 48 dp when wide, else 64 dp in TV mode, else 100 dp. The wide flag
        // takes precedence.
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, toPixels(wide ? 48 : tvMode ? 64 : 100));
        addView(imageView, imageParams);
        setOnFocusChangeListener(new FocusChangeHandler(this, 2));
    }

    public final int toPixels(int value) {
        // The int cast truncates; for example 12 dp at density 2.75 gives 33.0, so 33 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        int generation = ++loadGeneration;
        loaded = false;
        // Hidden again on every attach so earlier content is not shown; with no saved cookie
        // nothing is loaded and the banner stays GONE.
        setVisibility(GONE);
        String cookie = getContext().getSharedPreferences("dco_stream_android", Context.MODE_PRIVATE).getString("account_cookie_v2", null);
        if (cookie == null) return;
        BackgroundTask task = new BackgroundTask(this, cookie, generation);
        EXECUTOR.execute(task);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Bumped before the detach completes so any load still in flight carries an outdated
        // generation.
        loadGeneration++;
        loaded = false;
        setVisibility(GONE);
        super.onDetachedFromWindow();
    }

    /**
     * Shows or hides the banner slot; it only becomes visible once loaded.
     */
    public final void setPlacementVisible(boolean visible) {
        placementVisible = visible;
        setVisibility(visible && loaded ? VISIBLE : GONE);
    }

    // Stays hidden until loaded and allowed by the placement.
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility == VISIBLE && (!loaded || !placementVisible) ? GONE : visibility);
    }
}
