package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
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

/**
 * Feeds LibraryItem cards to a list. fixedWidth sets the card width and image scaling.
 * continueWatching changes the subtitle, the image choice and the card size.
 */
public final class PosterAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public final MainActivity activity;
    public List items;
    public final boolean continueWatching;
    public final boolean fixedWidth;

    public PosterAdapter(MainActivity mainActivity, List<LibraryItem> list, boolean z, boolean z2) {
        this.activity = mainActivity;
        this.items = list;
        this.fixedWidth = z;
        this.continueWatching = z2;
    }

    public final int a() {
        return this.items.size();
    }

    public final void c(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int i) {
        PosterViewHolder posterViewHolder = (PosterViewHolder) holder;
        LibraryItem libraryItem = (LibraryItem) this.items.get(i);
        // The series title is shown in preference to the episode or item title.
        String str = libraryItem.seriesTitle;
        if (str == null) {
            str = libraryItem.title;
        }
        posterViewHolder.title.setText(str);
        String str2 = libraryItem.year;
        int i2 = 0;
        boolean z = this.continueWatching;
        double d = libraryItem.progress;
        double d2 = libraryItem.duration;
        String subtitle;
        // A remaining-time subtitle is shown only in continue-watching mode while duration exceeds
        // progress. The cast truncates, so 3000 and 1230 give 1770 / 60 = 29.5, shown as "29 min
        // kvar".
        if (z && d2 > d) {
            subtitle = ((int) ((d2 - d) / 60)) + " min kvar";
        } else {
            // A mediaKind of "audio" wins over type. Otherwise a type of "Series" gives "Serie"
            // and anything else gives "Film".
            Iterable parts = kotlin.collections.CollectionsKt.listOf(new String[]{str2, libraryItem.mediaKind.equals("audio") ? "Musik" : libraryItem.type.equals("Series") ? "Serie" : "Film"});
            // Skip blank parts before joining
            ArrayList list = new ArrayList();
            for (Object part : parts) {
                if (!kotlin.text.StringsKt.isBlank((String) part)) {
                    list.add(part);
                }
            }
            // The kept parts are joined with a middle dot. For example, "2019" and "Film" give
            // "2019 · Film".
            subtitle = kotlin.collections.CollectionsKt.joinToString(list, " · ", "", "", -1, "...", null);
        }
        posterViewHolder.subtitle.setText(subtitle);
        String str3 = libraryItem.poster;
        String str4 = libraryItem.backdrop;
        // Continue watching prefers the backdrop and falls back to the poster. Other lists prefer
        // the poster and fall back to the backdrop.
        if (z) {
            if (str4 != null) {
                str3 = str4;
            }
        } else if (str3 == null) {
            str3 = str4;
        }
        ImageView imageView = posterViewHolder.poster;
        coil.ImageLoader imageLoader = coil.Coil.imageLoader(imageView.getContext());
        coil.request.ImageRequest.Builder imageRequestBuilder = new coil.request.ImageRequest.Builder(imageView.getContext());
        imageRequestBuilder.c = str3;
        imageRequestBuilder.c(imageView);
        imageRequestBuilder.b(100);
        imageLoader.b(imageRequestBuilder.a());
        // The bar is visible only when both progress and duration are positive.
        boolean z2 = d > 0.0d && d2 > 0.0d;
        ProgressBar progressBar = posterViewHolder.progress;
        progressBar.setVisibility(z2 ? 0 : 8);
        // The ratio is in thousandths to match setMax(1000) in d. For example, 1800 of 3600 gives
        // 500. The division is skipped when duration is not positive.
        if (d2 > 0.0d) {
            i2 = kotlin.ranges.RangesKt.coerceIn((int) ((d / d2) * 1000.0d), 0, 1000);
        }
        progressBar.setProgress(i2);
        TextView textView = posterViewHolder.checkBadge;
        boolean z3 = libraryItem.saved;
        textView.setVisibility(z3 ? 0 : 8);
        // Uses title, not seriesTitle. The "I Min lista" part is added only for saved items.
        String description = libraryItem.title + ". " + str2 + ". " + (z3 ? "I Min lista. " : "") + "Visa information";
        View view = posterViewHolder.a;
        view.setContentDescription(description);
        // The tag is "poster_" plus the item id. For example, id 42 gives "poster_42".
        view.setTag("poster_".concat(libraryItem.id));
        view.setOnClickListener(new ClickHandler(2, this.activity, libraryItem));
    }

    public final androidx.recyclerview.widget.RecyclerView.ViewHolder d(ViewGroup viewGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        int i2 = MainActivity.initFlag;
        MainActivity mainActivity = this.activity;
        LinearLayout createColumn = mainActivity.createColumn();
        boolean z = this.continueWatching;
        boolean z2 = this.fixedWidth;
        // With fixedWidth the width is 252 dp for continue watching, otherwise 128 dp on TV or 144
        // dp elsewhere. Without fixedWidth it is -1.
        androidx.recyclerview.widget.RecyclerView.LayoutParams columnParams = new androidx.recyclerview.widget.RecyclerView.LayoutParams(z2 ? mainActivity.dp(z ? 252 : mainActivity.isTvMode() ? 128 : 144) : -1, -2);
        columnParams.setMargins(mainActivity.dp(4), mainActivity.dp(4), mainActivity.dp(4), mainActivity.dp(4));
        createColumn.setLayoutParams(columnParams);
        createColumn.setPadding(mainActivity.dp(3), mainActivity.dp(3), mainActivity.dp(3), mainActivity.dp(3));
        mainActivity.applyFocusStyle(createColumn, false);
        createColumn.setBackground(mainActivity.createCardBackground(0, 0));
        // 393216 is FOCUS_BLOCK_DESCENDANTS, so the column takes focus and its children never do.
        createColumn.setDescendantFocusability(393216);
        PosterCardView posterCardView = new PosterCardView(mainActivity, this);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.rgb(42, 63, 95), Color.rgb(13, 22, 37)});
        gradientDrawable.setCornerRadius((float) mainActivity.dp(5));
        posterCardView.setBackground(gradientDrawable);
        posterCardView.setClipToOutline(true);
        // The "NOVA" label is added before the image, so the image draws over it once loaded.
        TextView createTextView = mainActivity.createTextView("NOVA", 30.0f, true);
        int i = mainActivity.accentColor;
        createTextView.setTextColor(i);
        createTextView.setGravity(17);
        // The decorative children are hidden from accessibility. The column carries the spoken
        // description set in c.
        createTextView.setImportantForAccessibility(2);
        posterCardView.addView(createTextView, new FrameLayout.LayoutParams(-1, -1));
        ImageView imageView = new ImageView(mainActivity);
        // TV cards without fixed width show the whole image. All others crop to fill.
        imageView.setScaleType((!mainActivity.isTvMode() || z2) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        imageView.setImportantForAccessibility(2);
        posterCardView.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        TextView createTextView2 = mainActivity.createTextView("✓", 14.0f, true);
        createTextView2.setTextColor(i);
        createTextView2.setPadding(mainActivity.dp(7), 0, mainActivity.dp(7), 0);
        createTextView2.setBackground(mainActivity.createCardBackground(Color.rgb(9, 12, 18), 0));
        // 8388661 is TOP | END, which puts the check badge in the top-end corner.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 8388661);
        layoutParams.setMargins(mainActivity.dp(6), mainActivity.dp(6), mainActivity.dp(6), 0);
        posterCardView.addView(createTextView2, layoutParams);
        // 16842872 is the horizontal progress bar style. A max of 1000 matches the thousandths
        // computed in c. Gravity 80 pins the bar to the bottom.
        ProgressBar progressBar = new ProgressBar(mainActivity, (AttributeSet) null, 16842872);
        progressBar.setMax(1000);
        progressBar.setProgressTintList(ColorStateList.valueOf(i));
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.rgb(43, 53, 69)));
        posterCardView.addView(progressBar, new FrameLayout.LayoutParams(-1, mainActivity.dp(4), 80));
        TextView createTextView3 = mainActivity.createTextView("", mainActivity.isTvMode() ? 15.0f : 13.0f, true);
        // Equal min and max lines keep every title at two lines, so the cards line up.
        createTextView3.setMaxLines(2);
        createTextView3.setMinLines(2);
        createTextView3.setPadding(0, mainActivity.dp(6), 0, 0);
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
        createTextView3.setEllipsize(truncateAt);
        TextView createText = MainActivity.createText(mainActivity, "", 11.0f, 4);
        createText.setMaxLines(1);
        createText.setPadding(0, 0, 0, 0);
        createText.setEllipsize(truncateAt);
        // The poster height is 142 dp for continue watching, 180 dp for fixed-width TV, and 204 dp
        // otherwise.
        MainActivity.addWithDefaults(mainActivity, createColumn, posterCardView, 0, mainActivity.dp(z ? 142 : mainActivity.isTvMode() && z2 ? 180 : 204), 10);
        MainActivity.addWithDefaults(this.activity, createColumn, createTextView3, 0, 0, 14);
        MainActivity.addWithDefaults(this.activity, createColumn, createText, 0, 0, 14);
        return new PosterViewHolder(createColumn, imageView, createTextView3, createText, progressBar, createTextView2);
    }
}
