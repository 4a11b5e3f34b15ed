/*
 * Builds a full-screen home view with a backdrop under two gradient shades, a hero panel (title,
 * meta line, summary, play and info buttons), a banner, and a vertically scrolled stack of
 * shelves, each a horizontal row of poster tiles. The focus position is kept in focusedShelf and
 * focusedIndex. updateFeatured fills the hero from the focused item, rebinds the buttons, retags
 * the shelf headings and reports the position to MainActivity. focusShelf moves between shelves,
 * restoring each shelf's last index from savedIndexes, then animates the scroll. onMeasure derives
 * shelf and poster sizes from the scroll view's height, relayoutShelves applies them, and
 * needsLayout makes the next onLayout jump to the focused shelf.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.anim.ScrollAnimatorListener;
import app.dispatch.DispatchRunnable;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import se.sytania.dcostream.MainActivity;

public final class FeaturedHeroView extends FrameLayout {
    public final Button infoButton;
    public final LibraryBanner adBanner;
    /**
     * Maps a shelf index to the item index last featured in it, so focusShelf can return to the
     * same tile; it is seeded with the starting position.
     */
    public final LinkedHashMap savedIndexes;
    public final Function1 onOpen;
    public final Button playButton;
    public final MediaScrollView shelfScroll;
    public final TextView metaView;
    public final LinearLayout shelfContainer;
    public final ImageView backdrop;
    /**
     * The caller's HomeSection list; shelfRows and shelfTitles hold one entry per section in the
     * same order, as do shelfContainer's children.
     */
    public final ArrayList shelves;
    public final ArrayList shelfRows;
    public final Function1 onPlay;
    public final TextView descriptionView;
    public final ArrayList shelfTitles;
    public final MainActionHandler focusHomeTab;
    public final IndexOfLambda host;
    public final TextView titleView;
    /**
     * Height of every shelf and also the scroll step: shelf i starts at y = i * shelfHeight,
     * because shelves have no margins and the container has no top padding. At 210 dp and density
     * 2, shelf 3 starts at 1260 px.
     */
    public int shelfHeight;
    /**
     * Tile height in pixels; relayoutShelves makes each tile 0.667 times as wide.
     */
    public int posterHeight;
    public ValueAnimator animator;
    public final Handler handler;
    /**
     * The delayed runnable posted by the latest updateFeatured, kept so a newer update or a detach
     * can cancel it.
     */
    public DispatchRunnable pendingUpdate;
    public int focusedShelf;
    public int focusedIndex;
    /**
     * Set whenever the scroll offset must be reapplied; onLayout consumes it once.
     */
    public boolean needsLayout;

    public FeaturedHeroView(
        final MainActivity activity,
        final ArrayList shelves,
        int selectedShelf,
        int selectedIndex,
        final IndexOfLambda host,
        final Function1 onOpen,
        final Function1 onPlay,
        final MainActionHandler focusHomeTab
    ) {
        // Needs at least one shelf, and the chosen shelf needs at least one item: for an empty
        // list getLastIndex is -1, and coerceIn throws when its range is empty.
        super(activity);
        this.shelves = shelves;
        this.host = host;
        this.onOpen = onOpen;
        this.onPlay = onPlay;
        this.focusHomeTab = focusHomeTab;

        backdrop = new ImageView(activity);
        backdrop.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backdrop.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        titleView = createTextView(32f, true);
        titleView.setTag("tv_feature_title");
        titleView.setMaxLines(2);

        metaView = createTextView(13f, false);

        descriptionView = createTextView(15f, false);
        descriptionView.setMaxLines(3);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setTag("tv_feature_description");

        adBanner = new LibraryBanner(activity, true, true);

        shelfContainer = new LinearLayout(activity);
        shelfContainer.setOrientation(LinearLayout.VERTICAL);

        shelfScroll = new MediaScrollView(activity);
        shelfScroll.setTag("tv_shelf_scroll");
        shelfScroll.setVerticalScrollBarEnabled(false);
        shelfScroll.setSmoothScrollingEnabled(false);
        shelfScroll.setClipToPadding(true);
        shelfScroll.addView(shelfContainer);

        shelfRows = new ArrayList();
        shelfTitles = new ArrayList();
        shelfHeight = dp(210);
        handler = new Handler(Looper.getMainLooper());
        playButton = new Button(activity);
        infoButton = new Button(activity);
        infoButton.setText("Mer info");

        // Out-of-range selections are clamped rather than rejected: with three shelves,
        // selectedShelf 7 becomes 2 and -1 becomes 0.
        focusedShelf = RangesKt.coerceIn(selectedShelf, 0, CollectionsKt.getLastIndex(shelves));
        focusedIndex = RangesKt.coerceIn(
                selectedIndex, 0, CollectionsKt.getLastIndex(((HomeSection) shelves.get(focusedShelf)).items));
        savedIndexes = new LinkedHashMap(MapsKt.mapCapacity(1));
        MapsKt.putAll(savedIndexes, new Pair[] {
                new Pair(focusedShelf, focusedIndex)
        });

        posterHeight = dp(154);
        setTag("featured_hero");
        setBackgroundColor(Color.rgb(9, 12, 18));
        addView(backdrop, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        View shade = new View(activity);
        // Darkens the left side, under the text panel, and fades to transparent toward the right
        // edge.
        shade.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                Color.argb(245, 9, 12, 18),
                Color.argb(165, 9, 12, 18),
                0
        }));
        addView(shade, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        View bottomFade = new View(activity);
        // Fades from transparent at the top to the solid background color at the bottom, so the
        // shelf area blends into the view's background.
        bottomFade.setBackground(new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                0, Color.argb(50, 9, 12, 18), Color.rgb(9, 12, 18)
        }));
        addView(bottomFade, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        FrameLayout heroSection = new FrameLayout(activity);
        // Zero height with weight 0.52 gives the hero section 52% of the column's height; the
        // shelf wrapper takes the 48% weight, and the banner's wrap-content height comes out of
        // that space first.
        column.addView(heroSection, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.52f));

        LinearLayout textPanel = new LinearLayout(activity);
        textPanel.setOrientation(LinearLayout.VERTICAL);
        textPanel.setGravity(Gravity.CENTER_VERTICAL);
        textPanel.setPadding(dp(24), dp(6), dp(20), dp(8));

        // screenWidthDp is in dp, so it is multiplied by density to get pixels: 960 dp at density
        // 2 gives a 0.53 * 960 * 2 = 1017 px wide panel.
        float density = getResources().getDisplayMetrics().density;
        float screenWidth = (float) getResources().getConfiguration().screenWidthDp;
        heroSection.addView(textPanel, new FrameLayout.LayoutParams(
                (int) ((0.53f * screenWidth) * density), FrameLayout.LayoutParams.MATCH_PARENT));

        textPanel.addView(titleView);
        textPanel.addView(metaView);
        textPanel.addView(descriptionView);

        LinearLayout buttonRow = new LinearLayout(activity);
        buttonRow.addView(playButton, new LinearLayout.LayoutParams(dp(155), dp(40)));
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(dp(125), dp(40));
        infoParams.leftMargin = dp(10);
        buttonRow.addView(infoButton, infoParams);

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = dp(10);
        textPanel.addView(buttonRow, rowParams);

        // Styles both buttons in one pass: the play button gets the opaque white card with dark
        // text, the info button the translucent card with white text. Focus and key handling go to
        // listeners that get this view.
        Iterator iterator = CollectionsKt.listOf(new Button[]{playButton, infoButton}).iterator();
        while (iterator.hasNext()) {
            Button button = (Button) iterator.next();
            button.setBackground(createCardBackground(button == playButton, false));
            button.setAllCaps(false);
            button.setTextColor(button == playButton
                    ? Color.rgb(9, 12, 18)
                    : Color.WHITE);
            button.setTextSize(14f);
            button.setOnFocusChangeListener(new FocusStyleListener2(button, this, 2));
            button.setOnKeyListener(new DpadKeyListener(this));
        }

        LinearLayout shelfWrapper = new LinearLayout(activity);
        shelfWrapper.setOrientation(LinearLayout.VERTICAL);
        shelfWrapper.setPadding(dp(20), 0, 0, dp(6));
        shelfWrapper.setTag("tv_active_shelf");
        column.addView(shelfWrapper, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.48f));
        shelfWrapper.addView(shelfScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        int bannerIndex = column.indexOfChild(shelfWrapper);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bannerParams.setMargins(dp(24), 0, dp(24), dp(6));
        // Inserted at the shelf wrapper's index, so the banner sits between hero and shelves.
        column.addView(adBanner, bannerIndex, bannerParams);

        // The manual counter and overflow check follow Kotlin's indexed-loop pattern; shelfIndex
        // is captured by each tile's listeners.
        int nextShelfIndex = 0;
        Iterator shelfIterator = shelves.iterator();
        while (shelfIterator.hasNext()) {
            HomeSection section = (HomeSection) shelfIterator.next();
            int shelfIndex = nextShelfIndex++;
            if (shelfIndex < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            LinearLayout shelf = new LinearLayout(getContext());
            shelf.setOrientation(LinearLayout.VERTICAL);

            TextView heading = createTextView(19f, true);
            heading.setText(section.title);
            shelfTitles.add(heading);
            shelf.addView(heading, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(30)));

            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setClipChildren(false);
            row.setClipToPadding(false);

            HorizontalScrollView rowScroll = new HorizontalScrollView(getContext());
            rowScroll.setHorizontalScrollBarEnabled(false);
            rowScroll.setSmoothScrollingEnabled(true);
            rowScroll.addView(row);

            // Rows are added in shelf order, so shelfRows.get(i) and shelfContainer.getChildAt(i)
            // belong to the same shelf, which relayoutShelves and focusShelf depend on.
            shelfRows.add(row);
            shelf.addView(rowScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            shelfContainer.addView(shelf, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, shelfHeight));

            Iterator itemIterator = section.items.iterator();
            int nextItemIndex = 0;
            while (itemIterator.hasNext()) {
                LibraryItem item = (LibraryItem) itemIterator.next();
                int itemIndex = nextItemIndex++;
                if (itemIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                FrameLayout tile = new FrameLayout(getContext());
                tile.setTag("poster_".concat(item.id));
                tile.setFocusable(true);
                tile.setFocusableInTouchMode(true);
                tile.setContentDescription(
                        item.seriesTitle != null ? item.seriesTitle : item.title);
                tile.setPadding(dp(3), dp(3), dp(3), dp(3));
                tile.setBackground(createCardBackground(false, false));

                // The label is added before the poster, so the poster is drawn over it, and the
                // title text is visible only where no image covers it.
                TextView label = createTextView(12f, false);
                String labelText = item.seriesTitle != null ? item.seriesTitle : item.title;
                label.setText(labelText);
                tile.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                ImageView poster = new ImageView(tile.getContext());
                poster.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Prefers the poster URL and falls back to the backdrop; Coil loads it in the
                // background and sets it into the ImageView when done.
                String imageUrl = item.poster != null ? item.poster : item.backdrop;
                coil.ImageLoader loader = coil.Coil.imageLoader(poster.getContext());
                coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(poster.getContext());
                requestBuilder.data = imageUrl;
                requestBuilder.target(poster);
                loader.enqueue(requestBuilder.build());

                tile.addView(poster, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Each tile's listeners get fixed shelf and item indexes, which match the order of
                // the items in the section.
                tile.setOnFocusChangeListener(new ShelfTileFocusListener(tile, this, shelfIndex, itemIndex));
                tile.setOnClickListener(new ItemClickListener(this, item, 0));
                tile.setOnKeyListener(new ShelfTileKeyListener(this, itemIndex));
                row.addView(tile);
            }
        }

        // Tiles were added without size parameters, so relayoutShelves must run before the first
        // layout to give them poster dimensions. needsLayout is set last, so the first onLayout
        // jumps to the focused shelf.
        relayoutShelves();
        updateFeatured(focusedIndex);
        needsLayout = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        if (pendingUpdate != null) {
            handler.removeCallbacks(pendingUpdate);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (needsLayout) {
            needsLayout = false;
            shelfScroll.scrollVertical(focusedShelf * shelfHeight);
        }
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int containerHeight = shelfScroll.getMeasuredHeight();
        // Before the scroll view has a height, the current sizes are kept.
        if (containerHeight <= 0) {
            return;
        }

        int availableHeight = containerHeight - dp(64);
        int minHeight = dp(110);
        int newShelfHeight = availableHeight >= minHeight ? availableHeight : minHeight;
        if (newShelfHeight != shelfHeight) {
            shelfHeight = newShelfHeight;
            posterHeight = newShelfHeight - dp(34);
            relayoutShelves();

            int bottomPadding = containerHeight - shelfHeight;
            shelfContainer.setPadding(0, 0, 0, bottomPadding < 0 ? 0 : bottomPadding);
            if (animator != null) {
                animator.cancel();
            }

            needsLayout = true;
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    /**
     * Cancels any running scroll first, so animations never compete. It then animates from the
     * current scrollY to the focused shelf's offset over 300 ms, slowing down near the end. The
     * update listener gets this view and each animated value.
     */
    public final void animateScrollToShelf() {
        if (animator != null) {
            animator.cancel();
        }

        int targetY = focusedShelf * shelfHeight;
        ValueAnimator scroll = ValueAnimator.ofInt(new int[] {
                shelfScroll.getScrollY(), targetY
        });
        scroll.setDuration(300L);
        scroll.setInterpolator(new DecelerateInterpolator(1.5f));
        scroll.addUpdateListener(new ScrollAnimatorListener(this, 1));
        scroll.start();
        animator = scroll;
    }

    /**
     * focused selects opaque white, otherwise white at alpha 60 of 255; stroked adds a 2 dp
     * light-blue border.
     */
    public final GradientDrawable createCardBackground(boolean focused, boolean stroked) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(focused ? Color.WHITE : Color.argb(60, 255, 255, 255));
        background.setCornerRadius(dp(5));
        if (stroked) {
            background.setStroke(dp(2), Color.rgb(157, 189, 255));
        }
        return background;
    }

    /**
     * The cast truncates: 3 dp at density 1.5 gives 4 px, from 4.5.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Indexes outside the shelf list are ignored. Otherwise it restores the shelf's saved index,
     * or 0 if none is saved, clamped to that shelf's items. The shelf must not be empty, or
     * coerceIn throws. The tile is focused before the scroll animation starts.
     */
    public final void focusShelf(int index) {
        if (index < 0 || index >= shelves.size()) {
            return;
        }

        focusedShelf = index;
        Integer savedIndex = (Integer) savedIndexes.get(index);
        focusedIndex = RangesKt.coerceIn(
                savedIndex != null ? savedIndex.intValue() : 0,
                0,
                CollectionsKt.getLastIndex(((HomeSection) shelves.get(index)).items));

        View row = (View) shelfRows.get(focusedShelf);
        View item = ((LinearLayout) row).getChildAt(focusedIndex);
        if (item != null) {
            item.requestFocus();
        }
        animateScrollToShelf();
    }

    /**
     * Bold text is white and regular text light grey; every view ellipsizes at the end and has 3
     * dp of vertical padding.
     */
    public final TextView createTextView(float textSize, boolean bold) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(textSize);
        textView.setTextColor(bold ? Color.WHITE : Color.rgb(220, 225, 233));
        if (bold) {
            android.graphics.Typeface typeface = textView.getTypeface();
            textView.setTypeface(typeface, android.graphics.Typeface.BOLD);
        }
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(0, dp(3), 0, dp(3));
        return textView;
    }

    /**
     * Applies the current shelfHeight and posterHeight to every shelf and tile, building fresh
     * layout params each time. Example: posterHeight 300 gives 200 px wide tiles with 3, 2, 12 and
     * 2 dp margins.
     */
    public final void relayoutShelves() {
        Iterator rowIterator = shelfRows.iterator();
        int rowIndex = 0;
        while (rowIterator.hasNext()) {
            LinearLayout row = (LinearLayout) rowIterator.next();
            shelfContainer.getChildAt(rowIndex++).setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, shelfHeight));

            for (int i = 0; i < row.getChildCount(); i++) {
                View tile = row.getChildAt(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int) (0.667f * posterHeight), posterHeight);
                params.setMargins(dp(3), dp(2), dp(12), dp(2));
                tile.setLayoutParams(params);
            }
        }
    }

    /**
     * index must be valid for the focused shelf, since items.get throws otherwise. It is also
     * saved as that shelf's remembered position.
     */
    public final void updateFeatured(int index) {
        focusedIndex = index;
        savedIndexes.put(focusedShelf, index);

        LibraryItem item = (LibraryItem) ((HomeSection) shelves.get(focusedShelf)).items.get(index);
        String title = item.seriesTitle != null ? item.seriesTitle : item.title;
        titleView.setText(title);

        // "audio" media is checked first and wins over the type; otherwise "Series" picks one
        // label and every other type the film label.
        String typeLabel = item.mediaKind.equals("audio")
                ? "Ljud"
                : (item.type.equals("Series") ? "Serie" : "Film");
        // Join year and type, skipping blank parts
        Iterable parts = CollectionsKt.listOf(new String[]{item.year, typeLabel});
        ArrayList nonBlankParts = new ArrayList();
        for (Object part : parts) {
            if (!StringsKt.isBlank((String) part)) {
                nonBlankParts.add(part);
            }
        }
        // With year "2020" and a film label the meta line is the year and the label joined by " ·
        // "; with a blank year, only the label is shown.
        String metadata = CollectionsKt.joinToString(nonBlankParts, " · ", "", "", -1, "...", null);
        metaView.setText(metadata);
        descriptionView.setText(item.summary);

        // The previous delayed runnable is removed before a new one is posted 100 ms later, so
        // rapid focus changes let only the last item's runnable run.
        DispatchRunnable previousRunnable = pendingUpdate;
        if (previousRunnable != null) {
            handler.removeCallbacks(previousRunnable);
        }

        DispatchRunnable nextRunnable = new DispatchRunnable(19, this, item);
        handler.postDelayed(nextRunnable, 100L);
        pendingUpdate = nextRunnable;

        playButton.setText(item.progress > 0.0 ? "▶ Fortsätt" : "▶ Spela");
        // The click listeners are rebuilt on each update, so the buttons always act on the item
        // being shown.
        playButton.setOnClickListener(new ItemClickListener(this, item, 1));
        infoButton.setOnClickListener(new ItemClickListener(this, item, 2));

        int nextShelfIndex = 0;
        Iterator titleIterator = shelfTitles.iterator();
        while (titleIterator.hasNext()) {
            TextView heading = (TextView) titleIterator.next();
            int shelfIndex = nextShelfIndex++;
            if (shelfIndex < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            // Only the focused shelf's heading gets the tag "tv_shelf_title"; the others get a tag
            // with their index, so a tag lookup finds exactly the active heading.
            String tag = shelfIndex == focusedShelf ? "tv_shelf_title" : "tv_shelf_heading_" + shelfIndex;
            heading.setTag(tag);
        }

        // host.element must hold the MainActivity; it receives the shelf, the item index and the
        // item's key.
        MainActivity mainActivity = (MainActivity) host.element;
        mainActivity.featuredShelfIndex = focusedShelf;
        mainActivity.featuredItemIndex = index;
        mainActivity.featuredKey = MainActivity.itemKey(item);
    }
}
