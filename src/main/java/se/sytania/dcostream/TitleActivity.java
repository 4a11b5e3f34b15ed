/*
 * Shows the detail screen for one library title. onCreate reads the item from the intent, draws it
 * once with buildContent(false) and queues a server refresh on the single worker thread.
 * buildContent(true) redraws from the public fields and restores the scroll position and the
 * focused view's tag. Every build replaces the whole view tree, so the screen's state lives in the
 * fields and not in the views. The backdrop colour arrives later and is tied to its build through
 * renderGeneration; backgroundColor then carries it into later builds. The static helpers build
 * the player intent and work out resume, finish time and duration text.
 */
package se.sytania.dcostream;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.compat.CompatUtil;
import app.dispatch.DispatchRunnable;
import app.ui.ActivityStateTask;
import app.ui.BackupTask;
import app.ui.BitmapPalette;
import app.ui.ChainedComparator;
import app.ui.ClickDelegate;
import app.ui.ClickHandler;
import app.ui.SelectionFocusBackgroundListener;
import app.ui.TitleFocusBackgroundListener;
import app.ui.FocusStyleListener;
import app.ui.IconDrawable;
import app.ui.LibraryItem;
import app.ui.RecyclerChildHelper;
import app.ui.ScrollToFocusTask;
import app.ui.SizingFrameLayout;
import app.ui.Subtitle;
import app.ui.TitleActionTask;

import coil.Coil;
import coil.request.ImageRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

/**
 * The title screen, opened with the extra "title_item" (a LibraryItem). It shows the title over its
 * backdrop (tinted with the image's dominant colour), play / resume, "Min lista", download and
 * "Rätta titel", the seasons and episodes of a series, information and related titles. On start and
 * on every return it refreshes the title from the server (dispatch.DispatchRunnable 18 → 15, 16).
 * All state lives in public fields that the helper classes in app.ui read and write; buildContent
 * rebuilds the screen from them.
 */
public final class TitleActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * One worker thread: the refresh, the watchlist request, the search and the new match run in
     * order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Runs on the main looper, so posted tasks may touch views; onDestroy clears every pending
     * callback.
     */
    public final Handler finishTimeHandler = new Handler(Looper.getMainLooper());
    /**
     * Lazy SharedPreferences "dco_stream_android" (TitleActionTask mode 0).
     */
    private final Lazy prefs = LazyKt.lazy(new TitleActionTask(this, 0));

    /**
     * The title on show, taken from the intent extra; buildContent reads it as current and assumes
     * it is non-null.
     */
    public LibraryItem item;
    /**
     * The whole library from the last refresh; the related titles are picked from it.
     */
    public List<LibraryItem> library = CollectionsKt.emptyList();
    /**
     * The episodes with the item's seriesKey, sorted by season, episode and title.
     */
    public List<LibraryItem> episodes = CollectionsKt.emptyList();
    /**
     * Raw list shown comma-joined under "Ljudspår"; when empty, that row is left out.
     */
    public List audioTracks = CollectionsKt.emptyList();
    /**
     * When non-null, buildContent adds an error row with a "Försök igen" button; null shows no
     * row.
     */
    public String errorMessage;
    /**
     * The season tab the user picked; null shows the item's own season.
     */
    public Integer selectedSeason;
    /**
     * A "Min lista" request is in flight.
     */
    public boolean savingToList;
    /**
     * A refresh from the server is in flight.
     */
    public boolean refreshing;
    /**
     * Replaced by each buildContent; scrollToTag and buildContent(true) read it, so neither may
     * run before the first build.
     */
    public ScrollView scrollView;
    /**
     * Bumped by every buildContent; backdrop colours of earlier builds are dropped.
     */
    public int renderGeneration;
    /**
     * Colour of the heading of the episode row that matches the item on show.
     */
    public final int accentColor = Color.rgb(157, 189, 255);
    /**
     * Starts as a dark default; applyGradients replaces it with the backdrop-derived colour, which
     * later builds, cards and the retry button reuse.
     */
    public int backgroundColor = Color.rgb(9, 12, 18);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before buildContent, which reads item's fields without a null check.
        item = (LibraryItem) getIntent().getSerializableExtra("title_item");
        // false because scrollView is still null here; keepPosition would read its scroll offset.
        buildContent(false);
        refresh();
        // Updates the "Slutar cirka" label every 30 s (app.tasks.DispatchRunnable 7).
        finishTimeHandler.postDelayed(new app.tasks.DispatchRunnable(this, 7), 30000);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Back from the player or a download: progress and duration may have changed.
        refresh();
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message, which stops the repeating 30 s
        // update.
        finishTimeHandler.removeCallbacksAndMessages(null);
        // Interrupts a running refresh or request and drops queued ones, so none outlives the
        // screen.
        executor.shutdownNow();
        super.onDestroy();
    }

    public final SharedPreferences getPrefs() {
        // The first call creates the preferences through the lazy holder; later calls return the
        // same object.
        return (SharedPreferences) prefs.getValue();
    }

    public final boolean isTvMode() {
        // The leanback feature marks a TV device; that switches layout sizes, shades and focus
        // handling.
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public final int dpToPx(int value) {
        // Truncates toward zero: 10 dp at density 2.75 is 27.5, which gives 27 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * A rounded background in color; a focused one gets a 2 dp white ring.
     */
    public final GradientDrawable createRoundedBackground(int color, boolean focused) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dpToPx(10));
        if (focused) {
            // The ring is drawn inside the same rounded shape, so focused and unfocused views keep
            // the same size.
            drawable.setStroke(dpToPx(2), Color.WHITE);
        }
        return drawable;
    }

    /**
     * Refreshes the title from the server on the worker: the library (the item, its episodes and
     * the related titles) and the item's audio tracks and duration. A refresh while another is in
     * flight queues behind it on the one worker thread, so one after a new match reads the new data.
     */
    public final void refresh() {
        // Set before the task is queued so a build made meanwhile can see that a refresh is
        // pending.
        refreshing = true;
        // The cookie is passed as null when none is stored; playerIntent uses "" in the same case.
        executor.execute(new DispatchRunnable(18, this, getPrefs().getString(MainActivity.COOKIE, null)));
    }

    /**
     * Starts the player for the item at its stored progress (milliseconds in "position"); the main
     * screen's play buttons start it the same way (MainActivity.playItem).
     */
    public static void openPlayer(Activity activity, LibraryItem item) {
        activity.startActivity(playerIntent(activity, item));
    }

    /** The player's extras for the item, with the stored account cookie as its token. */
    public static Intent playerIntent(Context activity, LibraryItem item) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        // A series episode with its own episode title shows as "Series · Episode"; otherwise the
        // item's title is used.
        intent.putExtra("title", item.seriesTitle != null && !item.episodeTitle.isEmpty() ? item.seriesTitle + " · " + item.episodeTitle : item.title);
        intent.putExtra("stream_url", item.streamUrl);
        intent.putExtra("auth_token", activity.getSharedPreferences("dco_stream_android", Context.MODE_PRIVATE).getString(MainActivity.COOKIE, ""));
        intent.putExtra("media_id", item.id);
        // progress is in seconds and the player takes milliseconds: 754.5 s becomes 754500. A
        // finished or unstarted title starts at 0.
        intent.putExtra("position", inProgress(item) ? (long) (item.progress * 1000) : 0L);
        intent.putExtra("is_episode", item.seriesKey != null);
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        // The two lists are built in step, so index i of titles and urls describes the same
        // subtitle.
        for (Object entry : item.subtitles) {
            titles.add(((Subtitle) entry).title);
            urls.add(((Subtitle) entry).url);
        }
        intent.putStringArrayListExtra("subtitle_titles", titles);
        intent.putStringArrayListExtra("subtitle_urls", urls);
        return intent;
    }

    /**
     * The app's rule for "in progress" (CompatUtil.pickCurrentItems): a position past 0 and before
     * 95 % of a positive duration; a finished title plays from the start.
     */
    public static boolean inProgress(LibraryItem item) {
        // Example: duration 3000 s gives a cut-off of 2850 s. Progress 2849 counts as in progress,
        // 2850 does not. With an unknown duration (0 or less), any progress above 0 counts.
        return item.progress > 0 && (item.duration <= 0 || item.progress < item.duration * 0.95);
    }

    /**
     * Scrolls to the section with the tag ("title_episodes", "title_information"); on TV its first
     * focusable view takes the focus.
     */
    public static void scrollToTag(TitleActivity activity, String tag) {
        ScrollView scroll = activity.scrollView;
        // The search covers only the current build's tree; a section that this build left out
        // makes the call do nothing.
        View target = scroll.findViewWithTag(tag);
        if (target == null) {
            return;
        }
        int y = 0;
        View view = target;
        // Sums each view's top offset up the parent chain to get the target's y inside the scroll
        // content, since getTop alone is relative to the direct parent.
        while (view != null && view != scroll) {
            y += view.getTop();
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        // Leaves 16 dp above the section; clamped so a section near the top never asks for a
        // negative scroll.
        scroll.smoothScrollTo(0, Math.max(0, y - activity.dpToPx(16)));
        if (activity.isTvMode()) {
            target.requestFocus();
        }
    }

    /**
     * The backdrop's dominant colour (RecyclerChildHelper kind 0) becomes the screen background,
     * darkened until grey text stays readable, and the two shades over the backdrop fade into it.
     */
    public static void applyGradients(int color, View bottomShade, View sideShade, FrameLayout root, TitleActivity activity) {
        // Only the darkened colour is stored, so later builds start from it without waiting for
        // the image again.
        int background = BitmapPalette.contrastColor(color);
        activity.backgroundColor = background;
        paintShades(background, bottomShade, sideShade, root, activity.isTvMode());
    }

    private static void paintShades(int background, View bottomShade, View sideShade, FrameLayout root, boolean tv) {
        // The channels are split out so the gradients can use the same colour at different alphas.
        int r = Color.red(background);
        int g = Color.green(background);
        int b = Color.blue(background);
        root.setBackgroundColor(background);
        // Over its lower two thirds of the hero, runs from fully transparent through alpha 170 to
        // the opaque background, so the backdrop blends into the page below.
        bottomShade.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.argb(0, r, g, b), Color.argb(170, r, g, b), background}));
        // TV: the text sits left over the image; phone: a light shade under the back button.
        sideShade.setBackground(tv
                ? new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{background, Color.argb(190, r, g, b), Color.argb(0, r, g, b)})
                : new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.argb(140, r, g, b), Color.argb(0, r, g, b), Color.argb(0, r, g, b)}));
    }

    /**
     * "HH:MM" when a title of runtime seconds, watched to position seconds, ends if started now;
     * null when the runtime is unknown or nothing is left.
     */
    public static String formatFinishTime(double runtime, double position) {
        // Written as a negated test so a NaN runtime also returns null, which a plain runtime <= 0
        // check would not catch.
        if (!(runtime > 0.0d)) {
            return null;
        }
        // A negative position counts as 0, so the whole runtime remains.
        double remaining = runtime - Math.max(0.0d, position);
        // Under one second left counts as nothing left: runtime 3600 with position 3599.5 returns
        // null.
        if (!(remaining >= 1.0d)) {
            return null;
        }
        // Example: 5400 s left at 20:10 gives an end at 21:40. HH is the 24-hour clock.
        long end = System.currentTimeMillis() + (long) (remaining * 1000.0d);
        return new SimpleDateFormat("HH:mm", Locale.forLanguageTag("sv-SE")).format(new Date(end));
    }

    /**
     * Rebuilds the whole screen from the fields. With keepPosition the scroll position and the
     * focused view (by its tag) are restored; otherwise the screen starts at the top with the play
     * button focused on TV.
     */
    public final void buildContent(boolean keepPosition) {
        LibraryItem current = item;
        // Incremented before any view exists; the colour request below carries this number, and a
        // request from an older build is then out of date.
        int generation = ++renderGeneration;
        boolean tv = isTvMode();
        int scrollY = 0;
        Object focusTag = null;
        if (keepPosition) {
            // Read from the old scrollView before it is replaced further down.
            scrollY = scrollView.getScrollY();
            View focused = getCurrentFocus();
            // Only the tag survives the rebuild; a focused view without a tag gives null, and
            // focus then goes to the default.
            focusTag = focused != null ? focused.getTag() : null;
        }
        boolean series = current.seriesKey != null;
        // Side padding is 48 dp on TV and 16 dp on phones; hero text, body and actions share it.
        int side = dpToPx(tv ? 48 : 16);
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(backgroundColor);
        ScrollView scroll = new ScrollView(this);
        // Fills the viewport so the background colour covers the screen when the content is short.
        scroll.setFillViewport(true);
        scroll.setVerticalScrollBarEnabled(false);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(0, 0, 0, dpToPx(32));
        scroll.addView(content, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        root.addView(scroll, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        // Assigned before the later sections are added, so scrollToTag searches this tree from now
        // on.
        scrollView = scroll;

        // Hero: backdrop, the two shades and the title text.
        int heroHeight = tv ? (int) (metrics.heightPixels * 0.62f) : Math.max(dpToPx(280), (int) (metrics.widthPixels * 0.75f));
        // Height: TV uses 62 % of screen height; a phone uses the larger of 280 dp and 75 % of
        // width, e.g. 1080 px wide at density 3 gives max(840, 810) = 840 px.
        SizingFrameLayout hero = new SizingFrameLayout(this);
        ImageView backdrop = new ImageView(this);
        backdrop.setScaleType(ImageView.ScaleType.CENTER_CROP);
        hero.addView(backdrop, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        View sideShade = new View(this);
        hero.addView(sideShade, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        View bottomShade = new View(this);
        hero.addView(bottomShade, new FrameLayout.LayoutParams(MATCH_PARENT, heroHeight * 2 / 3, Gravity.BOTTOM));
        // Painted at once with the current backgroundColor, so the shades match the page before
        // any image colour arrives.
        paintShades(backgroundColor, bottomShade, sideShade, root, tv);
        LinearLayout heroText = new LinearLayout(this);
        heroText.setOrientation(LinearLayout.VERTICAL);
        heroText.setPadding(side, 0, side, dpToPx(12));
        // The hero is at least heroHeight and grows with a long text instead of cutting it.
        heroText.setGravity(Gravity.BOTTOM);
        heroText.setMinimumHeight(heroHeight);
        hero.setSizingContent(heroText);
        // On TV the text takes 60 % of the screen width, leaving the backdrop visible on the right
        // under the side shade.
        FrameLayout.LayoutParams heroTextParams = new FrameLayout.LayoutParams(tv ? (int) (metrics.widthPixels * 0.6f) : MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM);
        hero.addView(heroText, heroTextParams);
        content.addView(hero, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        // A series episode with a series title shows the series name as its heading; the episode
        // details go on the next line.
        TextView title = text(series && current.seriesTitle != null ? current.seriesTitle : current.title, tv ? 34f : 28f, true);
        heroText.addView(title);
        if (series) {
            StringBuilder episodeLine = new StringBuilder(seasonName(current.season));
            if (current.episodeNumber > 0) {
                episodeLine.append(" · Avsnitt ").append(current.episodeNumber);
            }
            // The item's title is used as the episode title only when the heading shows the series
            // title; otherwise the heading already shows it. Example: season 2, episode 5, no
            // episode title, series title set, title "Y" gives "Säsong 2 · Avsnitt 5 · Y".
            String episodeTitle = !current.episodeTitle.isEmpty() ? current.episodeTitle : current.seriesTitle != null ? current.title : "";
            if (!episodeTitle.isEmpty()) {
                episodeLine.append(" · ").append(episodeTitle);
            }
            TextView episodeView = text(episodeLine.toString(), 17f, true);
            episodeView.setPadding(0, dpToPx(4), 0, 0);
            heroText.addView(episodeView);
        }
        ArrayList<String> meta = new ArrayList<>();
        if (!current.year.isEmpty()) {
            meta.add(current.year);
        }
        meta.add(series ? "Serie" : "Film");
        if (current.duration > 0.0d) {
            meta.add(formatDuration(current.duration));
        }
        if (current.communityRating > 0.0d) {
            // The Swedish locale writes a decimal comma: 8.04 becomes "★ 8,0".
            meta.add(String.format(Locale.forLanguageTag("sv-SE"), "★ %.1f", current.communityRating));
        }
        if (!current.genres.isEmpty()) {
            // Only the first three genres are shown here; the Information section lists them all.
            meta.add(CollectionsKt.joinToString(current.genres.subList(0, Math.min(3, current.genres.size())), " / ", "", "", -1, "…", null));
        }
        TextView metaView = text(CollectionsKt.joinToString(meta, "  ·  ", "", "", -1, "…", null), 14f, false);
        metaView.setPadding(0, dpToPx(6), 0, 0);
        heroText.addView(metaView);
        // Computed only at build time; the text shown is the end time as of the last build.
        String finishTime = formatFinishTime(current.duration, current.progress);
        // Added even with empty text, so every build has a view tagged "title_finish".
        TextView finish = text(finishTime != null ? "Slutar cirka ".concat(finishTime) : "", 13f, false);
        finish.setTag("title_finish");
        heroText.addView(finish);

        // Phones get an on-screen back button over the hero; TV relies on the remote's back key.
        if (!tv) {
            ImageButton back = iconButton("Tillbaka");
            back.setOnClickListener(view -> finish());
            FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.START);
            backParams.setMargins(dpToPx(8), dpToPx(8), 0, 0);
            hero.addView(back, backParams);
        }

        // Actions: TitleActionTask modes (4-6 repeat 1-3).
        LinearLayout actions = new LinearLayout(this);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        // The left padding is 8 dp less than the side margin, to offset the icon buttons' inner
        // padding and line the icons up with the text.
        actions.setPadding(side - dpToPx(8), dpToPx(8), side, dpToPx(8));
        boolean resume = inProgress(current);
        // The play button is returned so ScrollToFocusTask can focus it when no earlier focus is
        // restored.
        ImageButton play = addAction(actions, "Spela", resume ? "Fortsätt" : "Spela", "action_play", 10);
        if (resume) {
            addAction(actions, "Starta om", "Starta om", "action_restart", 1);
        }
        // A pending save takes precedence over the saved state, so "Sparar …" shows until the
        // request finishes and the screen is rebuilt.
        String listCaption = savingToList ? "Sparar …" : current.saved ? "I min lista" : "Min lista";
        addAction(actions, current.saved ? "Sparad" : "Min lista", listCaption, "action_list", 11);
        addAction(actions, "download", "Ladda ner", "action_download", 7);
        if (series) {
            addAction(actions, "Bibliotek", "Avsnitt", "action_episodes", 2);
        }
        addAction(actions, "Information", "Information", "action_info", 3);
        addAction(actions, "Sök", "Rätta titel", "action_match", 8);
        HorizontalScrollView actionScroll = new HorizontalScrollView(this);
        actionScroll.setHorizontalScrollBarEnabled(false);
        actionScroll.addView(actions);
        content.addView(actionScroll, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(side, 0, side, 0);
        content.addView(body, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        // The error row is placed above the summary in the body, so it appears right under the
        // actions.
        if (errorMessage != null) {
            LinearLayout errorRow = new LinearLayout(this);
            errorRow.setOrientation(LinearLayout.HORIZONTAL);
            errorRow.setGravity(Gravity.CENTER_VERTICAL);
            TextView error = text(errorMessage, 15f, false);
            error.setTextColor(Color.rgb(255, 158, 150));
            errorRow.addView(error, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f));
            TextView retry = text("Försök igen", 15f, true);
            retry.setTag("title_retry");
            retry.setPadding(dpToPx(14), dpToPx(8), dpToPx(14), dpToPx(8));
            // With the tag set, a rebuild can give focus back to "Försök igen".
            makeFocusable(retry, tv);
            retry.setBackground(createRoundedBackground(backgroundColor, false));
            retry.setOnFocusChangeListener(new TitleFocusBackgroundListener(this, 1));
            retry.setOnClickListener(new ClickDelegate(new TitleActionTask(this, 9), 8));
            errorRow.addView(retry);
            body.addView(errorRow);
        }
        if (!current.summary.isEmpty()) {
            TextView summary = text(current.summary, 16f, false);
            summary.setLineSpacing(0f, 1.2f);
            summary.setTextColor(Color.rgb(214, 222, 235));
            summary.setPadding(0, dpToPx(8), 0, dpToPx(8));
            if (tv) {
                // On TV the summary stays within 60 % of the width so lines do not run across the
                // whole screen.
                summary.setMaxWidth((int) (metrics.widthPixels * 0.6f));
            }
            body.addView(summary);
        }

        if (series) {
            LinearLayout section = new LinearLayout(this);
            section.setOrientation(LinearLayout.VERTICAL);
            section.setTag("title_episodes");
            section.addView(heading("Avsnitt"));
            // A sorted set removes duplicate season numbers and orders the tabs ascending, so
            // season 0 ("Extramaterial") comes first.
            TreeSet<Integer> seasons = new TreeSet<>();
            for (LibraryItem episode : episodes) {
                seasons.add(episode.season);
            }
            if (!seasons.isEmpty()) {
                Integer season = selectedSeason;
                // Fallback order: the picked season if it still exists, then the item's own
                // season, then the lowest. Example: seasons {0, 1, 2}, nothing picked, item in
                // season 3 gives season 0.
                if (season == null || !seasons.contains(season)) {
                    season = seasons.contains(current.season) ? current.season : seasons.first();
                }
                // With only one season, no tabs are shown.
                if (seasons.size() > 1) {
                    LinearLayout tabs = new LinearLayout(this);
                    tabs.setOrientation(LinearLayout.HORIZONTAL);
                    tabs.setPadding(0, 0, 0, dpToPx(8));
                    for (Integer number : seasons) {
                        boolean selected = number.equals(season);
                        TextView tab = text(seasonName(number), 15f, true);
                        tab.setTextColor(selected ? Color.rgb(9, 12, 18) : Color.WHITE);
                        // The tag lets the focus restore find the same season tab after the
                        // rebuild that a tab click causes.
                        tab.setTag("season_" + number);
                        tab.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8));
                        makeFocusable(tab, tv);
                        tab.setBackground(createRoundedBackground(selected ? Color.WHITE : Color.rgb(27, 33, 43), false));
                        tab.setOnFocusChangeListener(new SelectionFocusBackgroundListener(this, selected, 2));
                        tab.setOnClickListener(new ClickDelegate(new ActivityStateTask(this, number), 7));
                        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        tabParams.rightMargin = dpToPx(8);
                        tabs.addView(tab, tabParams);
                    }
                    HorizontalScrollView tabScroll = new HorizontalScrollView(this);
                    tabScroll.setHorizontalScrollBarEnabled(false);
                    tabScroll.addView(tabs);
                    section.addView(tabScroll);
                }
                for (LibraryItem episode : episodes) {
                    // Compares the int field with the unboxed season; the filter keeps the order
                    // of episodes.
                    if (episode.season == season) {
                        section.addView(episodeRow(episode, episode.id.equals(current.id), tv));
                    }
                }
            }
            body.addView(section);
        }

        LinearLayout information = new LinearLayout(this);
        information.setOrientation(LinearLayout.VERTICAL);
        information.setTag("title_information");
        information.addView(heading("Information"));
        // The original title is shown only when it is present and differs from the title.
        if (!current.sourceTitle.isEmpty() && !current.sourceTitle.equals(current.title)) {
            infoRow(information, "Originaltitel", current.sourceTitle);
        }
        if (!current.genres.isEmpty()) {
            infoRow(information, "Genrer", CollectionsKt.joinToString(current.genres, ", ", "", "", -1, "…", null));
        }
        if (!current.cast.isEmpty()) {
            // Capped at eight names; a longer cast ends with ", …".
            infoRow(information, "Medverkande", CollectionsKt.joinToString(current.cast, ", ", "", "", 8, "…", null));
        }
        if (!audioTracks.isEmpty()) {
            infoRow(information, "Ljudspår", CollectionsKt.joinToString(audioTracks, ", ", "", "", -1, "…", null));
        }
        ArrayList<String> subtitleTitles = new ArrayList<>();
        for (Object entry : current.subtitles) {
            String subtitleTitle = ((Subtitle) entry).title;
            // Subtitles with the same title (several files for one language, for example) are
            // listed once, and null titles are skipped.
            if (subtitleTitle != null && !subtitleTitles.contains(subtitleTitle)) {
                subtitleTitles.add(subtitleTitle);
            }
        }
        // This row always appears; "Inga" marks a title with no subtitles.
        infoRow(information, "Undertexter", subtitleTitles.isEmpty() ? "Inga" : CollectionsKt.joinToString(subtitleTitles, ", ", "", "", -1, "…", null));
        body.addView(information);

        // Related titles: other videos that share a genre, one per series (CompatUtil), most shared
        // genres first, then by series or title (ChainedComparator 7, which wants lower-case
        // genres, and 8).
        HashSet<String> genres = new HashSet<>();
        for (String genre : current.genres) {
            // Genres are lower-cased with the root locale on both sides, so "Drama" and "drama"
            // match whatever the device's language.
            genres.add(genre.toLowerCase(Locale.ROOT));
        }
        ArrayList<LibraryItem> sharing = new ArrayList<>();
        for (LibraryItem other : library) {
            // Drops the item itself and anything in its series. Items without a series key always
            // pass the series test, and so do all others when the item has no series key.
            if (!other.id.equals(current.id) && (other.seriesKey == null || !other.seriesKey.equals(current.seriesKey))
                    && "video".equals(other.mediaKind) && other.genres.stream().anyMatch(genre -> genres.contains(genre.toLowerCase(Locale.ROOT)))) {
                sharing.add(other);
            }
        }
        List<LibraryItem> related = CompatUtil.pickCurrentItems(sharing);
        related.sort(new ChainedComparator(new ChainedComparator(genres, 7), 8));
        if (!related.isEmpty()) {
            body.addView(heading("Mer som det här"));
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // At most twelve cards are shown, taken after sorting so the best matches stay.
            for (LibraryItem other : related.subList(0, Math.min(12, related.size()))) {
                row.addView(relatedCard(other, tv));
            }
            HorizontalScrollView relatedScroll = new HorizontalScrollView(this);
            relatedScroll.setHorizontalScrollBarEnabled(false);
            relatedScroll.addView(row);
            body.addView(relatedScroll);
        }

        // Swaps in the new tree; the old views, listeners and image targets are no longer on
        // screen.
        setContentView(root);

        // The hero prefers the wide backdrop and falls back to the poster; related cards use the
        // reverse order.
        String image = current.backdrop != null ? current.backdrop : current.poster;
        if (image != null) {
            Coil.imageLoader(this).enqueue(new ImageRequest.Builder(this).data(image).target(backdrop).build());
            // The colour request: RecyclerChildHelper kind 0 drops it when a newer build exists.
            Coil.imageLoader(this).enqueue(new ImageRequest.Builder(this).data(image)
                    .target(new RecyclerChildHelper(generation, bottomShade, sideShade, root, this)).build());
        }
        // Posted so it runs after the new tree's first layout, when scroll offsets and view
        // positions are valid.
        root.post(new ScrollToFocusTask(this, scrollY, focusTag, play, root));
    }

    private TextView text(String value, float size, boolean bold) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(size);
        // Bold text is white; regular text is a muted grey-blue unless the caller recolours it.
        view.setTextColor(bold ? Color.WHITE : Color.rgb(178, 190, 210));
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }

    private TextView heading(String value) {
        TextView view = text(value, 20f, true);
        view.setPadding(0, dpToPx(20), 0, dpToPx(10));
        return view;
    }

    private void infoRow(LinearLayout parent, String label, String value) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, dpToPx(3), 0, dpToPx(3));
        // The label column is a fixed 130 dp; the value takes the remaining width and wraps.
        row.addView(text(label, 14f, false), new LinearLayout.LayoutParams(dpToPx(130), WRAP_CONTENT));
        TextView valueView = text(value, 14f, false);
        valueView.setTextColor(Color.WHITE);
        row.addView(valueView, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f));
        parent.addView(row);
    }

    private void makeFocusable(View view, boolean tv) {
        view.setFocusable(true);
        // Focusable in touch mode only on TV. On a phone the first tap clicks at once instead of
        // only moving focus.
        view.setFocusableInTouchMode(tv);
    }

    private ImageButton iconButton(String icon) {
        ImageButton button = new ImageButton(this);
        button.setImageDrawable(new IconDrawable(icon, Color.WHITE, dpToPx(28)));
        button.setBackground(null);
        button.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
        // Set to the icon name first; addAction replaces it with the visible caption.
        button.setContentDescription(icon);
        makeFocusable(button, isTvMode());
        button.setOnFocusChangeListener(new FocusStyleListener(button, icon, this, 1));
        return button;
    }

    private ImageButton addAction(LinearLayout parent, String icon, String caption, String tag, int mode) {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        // A 76 dp minimum width keeps short captions from shrinking the buttons unevenly.
        column.setMinimumWidth(dpToPx(76));
        ImageButton button = iconButton(icon);
        button.setContentDescription(caption);
        // The tag is what buildContent(true) uses to find and refocus the same action after a
        // rebuild.
        button.setTag(tag);
        button.setOnClickListener(new ClickDelegate(new TitleActionTask(this, mode), 6));
        column.addView(button);
        TextView label = text(caption, 12f, false);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        column.addView(label);
        parent.addView(column);
        return button;
    }

    private View episodeRow(LibraryItem episode, boolean current, boolean tv) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        // The episode's id tag lets focus return to the same row after a rebuild.
        row.setTag("episode_" + episode.id);
        row.setPadding(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(10));
        makeFocusable(row, tv);
        row.setBackground(createRoundedBackground(Color.argb(90, 27, 33, 43), false));
        row.setOnFocusChangeListener(new TitleFocusBackgroundListener(this, 0));
        row.setOnClickListener(new ClickDelegate(new BackupTask(3, this, episode), 8));
        String name = !episode.episodeTitle.isEmpty() ? episode.episodeTitle : episode.title;
        // Example: episode 3 "Pilot" gives "3. Pilot"; with no episode number, only the name.
        TextView heading = text((episode.episodeNumber > 0 ? episode.episodeNumber + ". " : "") + name, 16f, true);
        if (current) {
            heading.setTextColor(accentColor);
        }
        row.addView(heading);
        if (episode.duration > 0.0d) {
            row.addView(text(formatDuration(episode.duration), 13f, false));
        }
        if (!episode.summary.isEmpty()) {
            TextView summary = text(episode.summary, 14f, false);
            summary.setMaxLines(2);
            summary.setEllipsize(android.text.TextUtils.TruncateAt.END);
            row.addView(summary);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.bottomMargin = dpToPx(8);
        row.setLayoutParams(params);
        return row;
    }

    private View relatedCard(LibraryItem other, boolean tv) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setTag("related_" + other.id);
        card.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
        makeFocusable(card, tv);
        card.setBackground(createRoundedBackground(backgroundColor, false));
        card.setOnFocusChangeListener(new TitleFocusBackgroundListener(this, 1));
        card.setOnClickListener(new ClickHandler(5, this, other));
        ImageView poster = new ImageView(this);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        poster.setBackground(createRoundedBackground(Color.rgb(27, 33, 43), false));
        // Clips the poster to the rounded background so its corners match the card.
        poster.setClipToOutline(true);
        card.addView(poster, new LinearLayout.LayoutParams(dpToPx(112), dpToPx(168)));
        String image = other.poster != null ? other.poster : other.backdrop;
        if (image != null) {
            Coil.imageLoader(this).enqueue(new ImageRequest.Builder(this).data(image).target(poster).build());
        }
        // Series entries show the series name, matching the one-per-series picking of related
        // titles.
        TextView name = text(other.seriesTitle != null ? other.seriesTitle : other.title, 13f, false);
        name.setTextColor(Color.WHITE);
        name.setMaxLines(2);
        name.setEllipsize(android.text.TextUtils.TruncateAt.END);
        card.addView(name, new LinearLayout.LayoutParams(dpToPx(112), WRAP_CONTENT));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.rightMargin = dpToPx(8);
        card.setLayoutParams(params);
        return card;
    }

    private static String seasonName(int season) {
        // Season 0 and any negative number are labelled "Extramaterial".
        return season > 0 ? "Säsong " + season : "Extramaterial";
    }

    /**
     * Seconds as "1 h 52 min" or "45 min".
     */
    private static String formatDuration(double seconds) {
        // Rounded to whole minutes, never below one: 6720 s gives 112, 30 s rounds 0.5 up to 1.
        long minutes = Math.max(1L, Math.round(seconds / 60.0d));
        // 112 minutes becomes "1 h 52 min", 120 becomes "2 h 0 min", 45 stays "45 min".
        return minutes >= 60 ? (minutes / 60) + " h " + (minutes % 60) + " min" : minutes + " min";
    }
}
