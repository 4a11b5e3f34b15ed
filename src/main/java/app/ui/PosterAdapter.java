/*
 * RecyclerView adapter that shows LibraryItem entries as poster cards. onCreateViewHolder builds
 * each card's view tree in code: a focusable column holding a card frame with placeholder text,
 * image, check badge and progress bar, followed by title and subtitle lines. The card's size
 * depends on fixedWidth, continueWatching and the activity's TV mode. onBindViewHolder fills those
 * views from the item at the given position: title, subtitle, image through Coil, progress, saved
 * badge, accessibility text, tag and click handler. The two flags are fixed at construction, while
 * items is a public list that getItemCount reads on every call.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.sytania.dcostream.MainActivity;

public final class PosterAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public final MainActivity activity;
    /**
     * Raw list whose elements are cast to LibraryItem when bound. If it is replaced or changed,
     * RecyclerView must be told through its notify methods.
     */
    public List items;
    /**
     * When true, the subtitle shows remaining minutes, the backdrop is preferred over the poster,
     * and cards are 252 dp wide with a 142 dp image area.
     */
    public final boolean continueWatching;
    /**
     * When true, cards get a fixed dp width instead of MATCH_PARENT. In TV mode it also selects
     * CENTER_CROP and turns off the height rule in PosterCardView.
     */
    public final boolean fixedWidth;

    public PosterAdapter(MainActivity mainActivity, List<LibraryItem> list, boolean fixedWidth, boolean continueWatching) {
        this.activity = mainActivity;
        this.items = list;
        this.fixedWidth = fixedWidth;
        this.continueWatching = continueWatching;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        PosterViewHolder posterViewHolder = (PosterViewHolder) holder;
        LibraryItem libraryItem = (LibraryItem) this.items.get(position);
        String title = libraryItem.seriesTitle;
        // The series title is shown when present, so episodes are labelled by their series.
        if (title == null) {
            title = libraryItem.title;
        }
        posterViewHolder.title.setText(title);
        String year = libraryItem.year;
        int progressThousandths = 0;
        double progress = libraryItem.progress;
        double duration = libraryItem.duration;
        String subtitle;
        // Remaining time is whole minutes truncated toward zero, for example duration 5430 and
        // progress 1800 give 3630 / 60 = 60. If progress is not below duration, the code falls
        // through to the year and kind subtitle.
        if (continueWatching && duration > progress) {
            subtitle = ((int) ((duration - progress) / 60)) + " min kvar";
        } else {
            // The kind label is "Musik" when mediaKind is "audio", otherwise "Serie" for type
            // "Series", otherwise "Film".
            Iterable parts = kotlin.collections.CollectionsKt.listOf(new String[]{year, libraryItem.mediaKind.equals("audio") ? "Musik" : libraryItem.type.equals("Series") ? "Serie" : "Film"});
            // Skip blank parts before joining
            ArrayList list = new ArrayList();
            for (Object part : parts) {
                if (!kotlin.text.StringsKt.isBlank((String) part)) {
                    list.add(part);
                }
            }
            // Joins with " · " with no prefix, suffix or limit, for example "2019" and "Serie"
            // give "2019 · Serie", and a blank year leaves just "Serie".
            subtitle = kotlin.collections.CollectionsKt.joinToString(list, " · ", "", "", -1, "...", null);
        }
        posterViewHolder.subtitle.setText(subtitle);
        String image = libraryItem.poster;
        String backdrop = libraryItem.backdrop;
        // Continue-watching cards use the backdrop when present and keep the poster otherwise.
        // Other cards use the poster and fall back to the backdrop only when the poster is null.
        if (continueWatching) {
            if (backdrop != null) {
                image = backdrop;
            }
        } else if (image == null) {
            image = backdrop;
        }
        ImageView imageView = posterViewHolder.poster;
        // enqueue returns at once and the image arrives later with a 100 ms crossfade. Until then
        // the placeholder text under the image stays visible.
        coil.ImageLoader imageLoader = coil.Coil.imageLoader(imageView.getContext());
        coil.request.ImageRequest.Builder imageRequestBuilder = new coil.request.ImageRequest.Builder(imageView.getContext());
        imageRequestBuilder.data = image;
        imageRequestBuilder.target(imageView);
        imageRequestBuilder.crossfade(100);
        imageLoader.enqueue(imageRequestBuilder.build());
        // The bar is hidden unless both progress and duration are positive. The progress value is
        // still reset below, so a recycled view does not keep an old value.
        boolean showProgress = progress > 0.0d && duration > 0.0d;
        ProgressBar progressBar = posterViewHolder.progress;
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        if (duration > 0.0d) {
            // Thousandths are clamped to 0..1000, for example progress 1800 of duration 5400 gives
            // 333. A zero duration leaves 0 and so avoids dividing by zero.
            progressThousandths = kotlin.ranges.RangesKt.coerceIn((int) ((progress / duration) * 1000.0d), 0, 1000);
        }
        progressBar.setProgress(progressThousandths);
        TextView textView = posterViewHolder.checkBadge;
        boolean saved = libraryItem.saved;
        textView.setVisibility(saved ? View.VISIBLE : View.GONE);
        // Uses the item's own title rather than the series title, for example "Title. 2019. I Min
        // lista. Visa information" for a saved item.
        String description = libraryItem.title + ". " + year + ". " + (saved ? "I Min lista. " : "") + "Visa information";
        View view = posterViewHolder.itemView;
        view.setContentDescription(description);
        // The tag is "poster_" plus the item id, for example id "42" gives "poster_42", so a card
        // can be found with findViewWithTag.
        view.setTag("poster_".concat(libraryItem.id));
        // A new listener is created on every bind so a recycled view opens the item now shown, not
        // the one it was first bound to.
        view.setOnClickListener(new ClickHandler(2, this.activity, libraryItem));
    }

    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        MainActivity mainActivity = this.activity;
        LinearLayout column = mainActivity.createColumn();
        // With fixedWidth the width is 252 dp for continue watching, otherwise 128 dp on TV or 144
        // dp elsewhere. Without fixedWidth it matches the parent.
        androidx.recyclerview.widget.RecyclerView.LayoutParams columnParams = new androidx.recyclerview.widget.RecyclerView.LayoutParams(fixedWidth ? mainActivity.dp(continueWatching ? 252 : mainActivity.isTvMode() ? 128 : 144) : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 4 dp margin and 3 dp padding around the column leave room for the focus styling drawn
        // on it.
        columnParams.setMargins(mainActivity.dp(4), mainActivity.dp(4), mainActivity.dp(4), mainActivity.dp(4));
        column.setLayoutParams(columnParams);
        column.setPadding(mainActivity.dp(3), mainActivity.dp(3), mainActivity.dp(3), mainActivity.dp(3));
        mainActivity.applyFocusStyle(column, false);
        column.setBackground(mainActivity.createCardBackground(Color.TRANSPARENT, Color.TRANSPARENT));
        // The column takes focus and its children never do.
        column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // PosterCardView reads this adapter's fixedWidth when measuring, so its height can follow
        // its width on TV.
        PosterCardView posterCardView = new PosterCardView(mainActivity, this);
        // Diagonal dark gradient with 5 dp corners. clipToOutline makes the image, badge and bar
        // clip to those rounded corners.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.rgb(42, 63, 95), Color.rgb(13, 22, 37)});
        gradientDrawable.setCornerRadius((float) mainActivity.dp(5));
        posterCardView.setBackground(gradientDrawable);
        posterCardView.setClipToOutline(true);
        // Added first, so it is drawn under the image and shows only while no image has loaded.
        TextView placeholder = mainActivity.createTextView("NOVA", 30.0f, true);
        int accentColor = mainActivity.accentColor;
        placeholder.setTextColor(accentColor);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        posterCardView.addView(placeholder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(mainActivity);
        // FIT_CENTER only in TV mode without fixedWidth, where the whole image is shown inside the
        // 1.5 ratio card. All other cases crop to fill.
        imageView.setScaleType((!mainActivity.isTvMode() || fixedWidth) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        posterCardView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView checkBadge = mainActivity.createTextView("✓", 14.0f, true);
        checkBadge.setTextColor(accentColor);
        checkBadge.setPadding(mainActivity.dp(7), 0, mainActivity.dp(7), 0);
        checkBadge.setBackground(mainActivity.createCardBackground(Color.rgb(9, 12, 18), Color.TRANSPARENT));
        // Places the badge in the top-end corner with 6 dp margins on the top and sides.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        layoutParams.setMargins(mainActivity.dp(6), mainActivity.dp(6), mainActivity.dp(6), 0);
        posterCardView.addView(checkBadge, layoutParams);
        // A max of 1000 matches the thousandths computed in c. The bar is pinned to the bottom.
        ProgressBar progressBar = new ProgressBar(mainActivity, (AttributeSet) null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(1000);
        progressBar.setProgressTintList(ColorStateList.valueOf(accentColor));
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.rgb(43, 53, 69)));
        posterCardView.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mainActivity.dp(4), Gravity.BOTTOM));
        // A fixed two-line title keeps cards in a row the same height whether a title wraps or
        // not. The text is 15 sp-size on TV and 13 elsewhere.
        TextView titleView = mainActivity.createTextView("", mainActivity.isTvMode() ? 15.0f : 13.0f, true);
        titleView.setMaxLines(2);
        titleView.setMinLines(2);
        titleView.setPadding(0, mainActivity.dp(6), 0, 0);
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
        titleView.setEllipsize(truncateAt);
        TextView subtitleView = MainActivity.createText(mainActivity, "", 11.0f, 4);
        subtitleView.setMaxLines(1);
        subtitleView.setPadding(0, 0, 0, 0);
        subtitleView.setEllipsize(truncateAt);
        // The card height is 142 dp for continue watching, 180 dp on TV with fixedWidth, and 204
        // dp otherwise. On TV without fixedWidth, PosterCardView replaces it with 1.5 times the
        // width.
        MainActivity.addWithDefaults(mainActivity, column, posterCardView, 0, mainActivity.dp(continueWatching ? 142 : mainActivity.isTvMode() && fixedWidth ? 180 : 204), 10);
        MainActivity.addWithDefaults(this.activity, column, titleView, 0, 0, 14);
        MainActivity.addWithDefaults(this.activity, column, subtitleView, 0, 0, 14);
        // The holder keeps direct references so binding never searches the view tree.
        return new PosterViewHolder(column, imageView, titleView, subtitleView, progressBar, checkBadge);
    }
}
