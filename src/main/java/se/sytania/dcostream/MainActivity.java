/*
 * Builds the whole launcher UI in code and keeps every piece of screen state in public fields; the
 * helper classes in app.ui change those fields and then call render(), which clears body and
 * navBar and rebuilds them. onCreate chooses a TV or phone layout from the leanback feature, then
 * either renders the sign-in form or starts loadContent with the stored cookie. Server work goes
 * through the single-thread executor: loadLibrary queues an OfflineSyncTask tagged with a new
 * requestCounter value, then a task that clears loading only if no newer load has started. The
 * library page filters items through visibleItems(), which applySearch() reuses to refresh the
 * grid in place, while the home page groups the same items into shelves with homeSections().
 */
package se.sytania.dcostream;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compat.CompatUtil;
import app.dispatch.DispatchTask;
import app.ui.AccountSessionLambda;
import app.ui.ApiClient;
import app.ui.AuthenticatedUser;
import app.ui.ChannelDialogClick;
import app.ui.CharAppender;
import app.ui.ClickDelegate;
import app.ui.ClickForwarder;
import app.ui.ClickHandler;
import app.ui.DownloadsMenuListener;
import app.ui.EditTextActions;
import app.ui.EditorActionListener;
import app.ui.FeaturedHeroView;
import app.ui.FilterApplyClickListener;
import app.ui.FocusBackgroundListener;
import app.ui.SelectionFocusBackgroundListener;
import app.ui.ButtonFocusBackgroundListener;
import app.ui.FocusStyleListener2;
import app.ui.GridSpanUpdater;
import app.ui.HeroLayoutListener;
import app.ui.HideKeyboardOnDone;
import app.ui.HomeSection;
import app.ui.IconDrawable;
import app.ui.IndexOfLambda;
import app.ui.LambdaAdapter;
import app.ui.LibraryBanner;
import app.ui.LibraryItem;
import app.ui.ListLookupLambda;
import app.ui.LoginClickListener;
import app.ui.LoginEditorActionListener;
import app.ui.LoginFormBuilder;
import app.ui.MainActionHandler;
import app.ui.MainActivityCallback;
import app.ui.MainActivityCategoryLambda;
import app.ui.MainActivityTask;
import app.ui.MainResultHandler;
import app.ui.OfflineSyncTask;
import app.ui.PosterAdapter;
import app.ui.ScaledCopyLayout;
import app.ui.SelectionListener;
import app.ui.ServerInfo;
import app.ui.SlideshowView;
import app.ui.StringFieldSetter;
import app.ui.Subtitle;
import app.ui.SwipeDismissLayout;
import app.ui.TextChangeWatcher;
import app.ui.UpdateChecker;

import coil.Coil;
import coil.request.ImageRequest;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * The launcher. Without a stored cookie it shows the sign-in form over the login slideshow; with
 * one it loads the account and the library and shows the browse pages "Hem", "Bibliotek" (with
 * "Min lista" as a category) and "Konto". TV devices get a side rail and the FeaturedHeroView home.
 * All state lives in public fields that the helper classes in app.ui read and write; render()
 * rebuilds the screen from them.
 */
public final class MainActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Preferences key of the session cookie; whether it is set decides in onCreate between the
     * account load and the sign-in form, and buildSignIn offers Nedladdningar while it is set.
     */
    public static final String COOKIE = "account_cookie_v2";

    /**
     * One worker thread, so the account load, sign-out and the other server calls run in order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Main-thread handler for delayed work; onCreate posts one task on it and onDestroy removes
     * all its callbacks and messages, so nothing queued here runs after the activity is gone.
     */
    public final Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * Lazy UpdateChecker (MainActionHandler kind 0).
     */
    public final Lazy updateChecker = LazyKt.lazy(new MainActionHandler(this, 0));
    /**
     * Lazy SharedPreferences supplied by MainActionHandler kind 3 on the first getPrefs() call,
     * which casts the value.
     */
    public final Lazy prefs = LazyKt.lazy(new MainActionHandler(this, 3));

    // deviceLoginLauncher opens the QR sign-in (DeviceLoginActivity), captchaLauncher the captcha.
    public final androidx.activity.result.ActivityResultLauncher deviceLoginLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts(2), new MainResultHandler(this, 2));
    public final androidx.activity.result.ActivityResultLauncher captchaLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts(2), new MainResultHandler(this, 1));
    /**
     * Result launcher for ProfileActivity. All three launchers are registered as field
     * initializers, that is before onCreate, as the activity result API requires registration
     * before the activity starts.
     */
    public final androidx.activity.result.ActivityResultLauncher profileLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts(2), new MainResultHandler(this, 0));

    /**
     * The outer LinearLayout; navigateTo finds tabs in it by tag and render asks it to re-apply
     * insets after every rebuild.
     */
    public View root;
    /**
     * Holds the current page; render removes all its children and adds exactly one content view.
     */
    public FrameLayout body;
    /**
     * Sits inside the scroll view built in onCreate; render hides that parent while nobody is
     * signed in.
     */
    public LinearLayout navBar;
    /**
     * Set by buildLibrary, so applySearch only works once the library page has been built.
     */
    public PosterAdapter libraryAdapter;
    /**
     * Also set by buildLibrary; applySearch toggles it with the filtered item count.
     */
    public TextView emptyLabel;

    /**
     * Bumped by every load and by sign-out; AccountLoadRunnable drops results of older loads.
     */
    public int requestCounter;
    /**
     * Read by buildSignIn: while true the submit button is disabled and reads "Loggar in …".
     */
    public boolean loggingIn;
    /**
     * True from loadLibrary until the clearing task of the newest request runs; onRestart skips
     * its reload while it is true.
     */
    public boolean loading;
    /**
     * Part of needsProfileChooser: the chooser stays needed until this is true and a profile is
     * selected.
     */
    public boolean profileChosen;
    /**
     * Guard of openProfiles, so a second call while ProfileActivity is open launches nothing.
     */
    public boolean profileScreenOpen;
    /**
     * Null means signed out; render, refreshLibrary and needsProfileChooser branch on it, and
     * buildAccount reads it without a null check because render only builds that page when it is
     * set.
     */
    public AuthenticatedUser currentProfile;
    /**
     * Null makes the home and account pages say that no server is linked.
     */
    public ServerInfo serverStatus;
    /**
     * The whole library before any filtering; both visibleItems and homeSections read it.
     */
    public List<LibraryItem> items = CollectionsKt.emptyList();
    /**
     * The chip order on the library page; the strings are the same ones visibleItems compares
     * filter against.
     */
    public final List<String> categories = CollectionsKt.listOf("Alla", "Filmer", "Serier", "Min lista");
    /**
     * Login slides (LoginSlide) from the server.
     */
    public List loginSlides = CollectionsKt.emptyList();
    /**
     * Picks the page render builds; any value other than "Konto" or "Bibliotek" builds the home
     * page.
     */
    public String page = "Hem";
    /**
     * The category visibleItems applies; "Min lista" here also marks the Min lista tab as
     * selected.
     */
    public String filter = "Alla";
    public String selectedCategory = "Alla";
    /**
     * Search text of the library page; restored into the field when the page is rebuilt.
     */
    public String query = "";
    /**
     * Sign-in fields; SignInTask gets the email trimmed and the password as typed.
     */
    public String email = "";
    public String password = "";
    /**
     * The genre filter.
     */
    public String filterGenre = "";
    /**
     * Empty means any year; otherwise an item's year must equal it exactly as a string.
     */
    public String filterYear = "";
    /**
     * A language code as stored by the filter dialog; empty means any subtitle language.
     */
    public String subtitleFilter = "";
    public boolean unseenOnly;
    /**
     * Items whose communityRating is below this are hidden; an item rated exactly at the minimum
     * stays, and 0 keeps any item with a non-negative rating.
     */
    public double minRating;
    /**
     * Shown on the sign-in card, and through addError on the home, library and account pages.
     */
    public String loginError;
    /**
     * itemKey of the item focused on the TV home; null starts the hero at the first shelf's first
     * item.
     */
    public String featuredKey;
    /**
     * Shelf and item position stored with featuredKey; buildHome clamps the shelf and searches the
     * shelf by key before trusting the item index.
     */
    public int featuredShelfIndex;
    public int featuredItemIndex;
    public androidx.appcompat.app.AlertDialog loadingDialog;
    public final int accentColor = Color.rgb(157, 189, 255);
    /**
     * Fill of unselected tabs and chips through createSelectorBackground.
     */
    public final int surfaceColor = Color.rgb(22, 30, 44);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Computed once here; the layout orientation and the rail size below depend on it.
        boolean tv = isTvMode();
        LinearLayout rootLayout = new LinearLayout(this);
        // Horizontal on TV so the rail sits left of the body, vertical on phones so the tab bar
        // sits above it.
        rootLayout.setOrientation(tv ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.rgb(9, 12, 18));
        navBar = new LinearLayout(this);
        navBar.setOrientation(tv ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        body = new FrameLayout(this);
        // TV: a side rail left of the content; phone: a tab bar above it.
        FrameLayout navScroll = tv ? new ScrollView(this) : new HorizontalScrollView(this);
        navScroll.setVerticalScrollBarEnabled(false);
        navScroll.setHorizontalScrollBarEnabled(false);
        // navBar is the scroll view's only child, which lets render reach the scroll view through
        // navBar.getParent().
        navScroll.addView(navBar);
        // The TV rail has a fixed 184 dp width; the phone bar spans the width and wraps its
        // height.
        rootLayout.addView(navScroll, tv ? new LinearLayout.LayoutParams(dp(184), MATCH_PARENT) : new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        // Size 0 with weight 1 gives the body all space the navigation does not take, across on TV
        // and down on phones.
        rootLayout.addView(body, tv ? new LinearLayout.LayoutParams(0, MATCH_PARENT, 1f) : new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f));
        root = rootLayout;
        setContentView(rootLayout);
        // Insets are handled by MainResultHandler; render() calls requestApplyInsets after each
        // rebuild so the handler runs again for the new content.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new MainResultHandler(this, 0));
        // No stored cookie: render() shows the sign-in form at once, since currentProfile is still
        // null.
        if (getPrefs().getString(COOKIE, null) == null) {
            render();
        } else {
            // The account load renders when it is done; until then a spinner.
            loadContent(false);
            // The worker only queues its result for the UI thread, and render() clears body, so
            // this spinner stays until the loaded screen replaces it.
            body.addView(new ProgressBar(this), new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));
        }
        // Queued on the same single-thread executor, so with a cookie the slide fetch runs after
        // the account load.
        executor.execute(() -> {
            try {
                List slides = ApiClient.INSTANCE.fetchLoginSlides();
                // DispatchRunnable kind 11 receives the slides on the UI thread.
                runOnUiThread(new app.dispatch.DispatchRunnable(11, this, slides));
            } catch (Throwable error) {
                // Without slides the form shows on the plain background.
            }
        });
        // DispatchRunnable kind 5 runs on the main thread 15 000 ms after creation, unless
        // onDestroy has removed it first.
        refreshHandler.postDelayed(new app.tasks.DispatchRunnable(this, 5), 15000);
    }

    @Override
    public final void onRestart() {
        // onRestart only runs when the activity comes back from being stopped, not on its first
        // start.
        super.onRestart();
        // Back from a title, the player or another screen: progress and Min lista may have changed.
        if (!loading) {
            // checkChanged is true, so a reload that finds nothing new does not rebuild the page
            // under the user.
            loadContent(true);
        }
    }

    /**
     * The menu key (TV remotes, keyboards): Nedladdningar, which also plays offline copies.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the menu show; its one entry hands the click to
        // DownloadsMenuListener.
        menu.add("Nedladdningar").setOnMenuItemClickListener(new DownloadsMenuListener(this));
        return true;
    }

    @Override
    public final void onDestroy() {
        // Removes the delayed task posted in onCreate if it has not run yet.
        refreshHandler.removeCallbacksAndMessages(null);
        // Checking isInitialized avoids creating an UpdateChecker only to mark it destroyed.
        if (updateChecker.isInitialized()) {
            ((UpdateChecker) updateChecker.getValue()).destroyed = true;
        }
        // shutdown lets already queued tasks finish but accepts no new ones, so a result that was
        // in flight can still be posted to the UI thread.
        executor.shutdown();
        super.onDestroy();
    }

    // ---------------------------------------------------------------------------------------
    // Session

    public final SharedPreferences getPrefs() {
        // The first call runs MainActionHandler kind 3; later calls return the same instance.
        return (SharedPreferences) prefs.getValue();
    }

    /**
     * Runs the session task and the library fetch (OfflineSyncTask) on the worker; the outcome goes
     * to AccountLoadRunnable. showErrors lets a 428 open the captcha; checkChanged skips the render
     * when nothing changed.
     */
    public final void loadLibrary(boolean showErrors, boolean checkChanged, Function0 sessionTask) {
        // Pre-increment gives each load a new id; OfflineSyncTask carries it so an older result
        // can be told apart from the newest.
        int requestId = ++requestCounter;
        loading = true;
        // The task carries both flags and the current loginError along with the request id.
        executor.execute(new OfflineSyncTask(this, sessionTask, false, requestId, showErrors, checkChanged, loginError));
        // Queued after the load, so it runs on the UI thread after its AccountLoadRunnable.
        executor.execute(() -> runOnUiThread(() -> {
            // Example: load 1 gets id 1, load 2 gets id 2 before load 1's clearing task runs; that
            // task sees counter 2 and leaves loading true, and only load 2's task clears it.
            if (requestId == requestCounter) {
                loading = false;
            }
        }));
    }

    public final void loadLibrary(Function0 sessionTask) {
        // No captcha prompt and an unconditional render.
        loadLibrary(false, false, sessionTask);
    }

    /**
     * The sign-in form's submit (MainActionHandler kind 14) when nobody is signed in, otherwise a
     * reload of the account and library with the stored cookie. Every caller passes false.
     */
    public final void refreshLibrary(boolean forceSync) {
        // Signed out: submits the form fields with no captcha token.
        if (currentProfile == null) {
            signIn(null);
        } else {
            loadContent(false);
        }
    }

    /**
     * Reload with the stored cookie (start, auto-retry, return to the screen, refresh).
     */
    public final void loadContent(boolean checkChanged) {
        // Without a stored cookie nothing is queued and loading keeps its value.
        String cookie = getPrefs().getString(COOKIE, null);
        if (cookie != null) {
            // The same session task SignInTask runs after its login, here with the stored cookie.
            loadLibrary(false, checkChanged, new AccountSessionLambda(cookie, false));
        }
    }

    public final void submitCaptcha(String token) {
        // The captcha result resubmits the stored email and password together with the token.
        signIn(token);
    }

    public final void signIn(String captcha) {
        // The flags are set and render runs before the load is queued, so the form shows a
        // disabled "Loggar in …" button and no old error while the request runs.
        loggingIn = true;
        loginError = null;
        render();
        // showErrors is true only here, which is what lets a 428 during sign-in open the captcha.
        loadLibrary(true, false, new SignInTask(email.trim(), password, captcha));
    }

    public final boolean needsProfileChooser() {
        AuthenticatedUser user = currentProfile;
        // Example: a plus user with profileChosen true but no selectedProfile still needs the
        // chooser; a user with neither plus nor profilesRequired never does.
        return user != null && (user.plus || user.profilesRequired) && (!profileChosen || user.selectedProfile == null);
    }

    public final void openProfiles() {
        if (profileScreenOpen) {
            return;
        }
        profileScreenOpen = true;
        // profileScreenOpen was set just before, so repeated taps launch ProfileActivity once.
        profileLauncher.launch(new Intent(this, ProfileActivity.class));
    }

    // ---------------------------------------------------------------------------------------
    // Navigation and items

    public final void navigateTo(String name) {
        if ("Live TV".equals(name)) {
            // Live TV leaves page unchanged and passes the cookie as an extra, an empty string
            // when none is stored.
            startActivity(new Intent(this, LiveTvActivity.class).putExtra("cookie", getPrefs().getString(COOKIE, "")));
            return;
        }
        page = name;
        render();
        if (isTvMode()) {
            // The rail was rebuilt: focus goes back to the tab (as MainActivityTask does for chips).
            root.findViewWithTag("nav_" + name).requestFocus();
        }
    }

    public static void selectCategory(MainActivity activity, String category) {
        // Static helper used by the helper classes: sets the category and switches to the library
        // page in one render.
        activity.filter = category;
        activity.page = "Bibliotek";
        activity.render();
    }

    /**
     * MainActionHandler kind 15 passes null to close an item's details; items open on their own
     * screen (openItem), so there is nothing to close.
     */
    public final void selectItem(LibraryItem item) {
    }

    public static void openItem(MainActivity activity, LibraryItem item) {
        // A mediaKind of "audio" marks a music track here and in visibleItems, homeSections and
        // buildHero.
        if ("audio".equals(item.mediaKind)) {
            // A music track opens the music screen, which starts at that track.
            activity.startActivity(new Intent(activity, MusicActivity.class).putExtra("music_id", item.id));
            return;
        }
        // The whole LibraryItem travels as an intent extra, so TitleActivity needs no lookup.
        activity.startActivity(new Intent(activity, TitleActivity.class).putExtra("title_item", item));
    }

    /**
     * Starts the player as the title screen's play button does.
     */
    public static void playItem(MainActivity activity, LibraryItem item) {
        TitleActivity.openPlayer(activity, item);
    }

    /**
     * The key FeaturedHeroView stores for the focused item: the series, else the item.
     */
    public static String itemKey(LibraryItem item) {
        // Example: an episode with seriesKey "abc" gives "series:abc", the same key as every other
        // episode of that series, while a film gives its own id.
        return item.seriesKey != null ? "series:" + item.seriesKey : item.id;
    }

    /**
     * The height the phone hero fills, from the height of the browse area.
     */
    public static int heroHeight(MainActivity activity, int height) {
        // Example at density 2: dp(280) is 560 px; a height of 1000 gives 700 and wins, a height
        // of 600 gives 420 and 560 is used.
        return Math.max(activity.dp(280), height * 7 / 10);
    }

    /**
     * Every RecyclerView under view, depth first, so the order is the same for the same layout.
     */
    public static ArrayList<RecyclerView> collectRecyclerViews(View view) {
        ArrayList<RecyclerView> lists = new ArrayList<>();
        // A RecyclerView is added without searching its children, so lists nested inside it are
        // not collected.
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                lists.addAll(collectRecyclerViews(group.getChildAt(i)));
            }
        }
        return lists;
    }

    /**
     * Re-filters the library grid by query without rebuilding the page, so the search field keeps
     * focus and keyboard.
     */
    public final void applySearch() {
        // visibleItems rebuilds the list from the current fields, so query must already hold the
        // new text.
        libraryAdapter.items = visibleItems();
        libraryAdapter.notifyDataSetChanged();
        emptyLabel.setVisibility(libraryAdapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The library items after category, filters and search, one per series (CompatUtil); music
     * tracks only under "Alla".
     */
    public final List<LibraryItem> visibleItems() {
        // Trimmed and lowercased with Locale.ROOT so the match does not depend on the device
        // locale; a query of only spaces becomes empty and matches every item.
        String needle = query.trim().toLowerCase(Locale.ROOT);
        ArrayList<LibraryItem> matches = new ArrayList<>();
        for (LibraryItem item : items) {
            // Example: filter "Serier" keeps only items with a seriesKey, "Min lista" only saved
            // ones, and audio passes only under "Alla"; the genre may match any of the item's
            // genres ignoring case, and unseenOnly drops any item with progress or watched
            // seconds.
            boolean keep = (!"audio".equals(item.mediaKind) || "Alla".equals(filter))
                    && !("Filmer".equals(filter) && item.seriesKey != null)
                    && !("Serier".equals(filter) && item.seriesKey == null)
                    && !("Min lista".equals(filter) && !item.saved)
                    && (filterGenre.isEmpty() || item.genres.stream().anyMatch(filterGenre::equalsIgnoreCase))
                    && (filterYear.isEmpty() || filterYear.equals(item.year))
                    && !(unseenOnly && (item.progress > 0 || item.watchedSeconds > 0))
                    && item.communityRating >= minRating
                    && (subtitleFilter.isEmpty() || hasSubtitle(item, subtitleFilter))
                    && (needle.isEmpty() || matchesQuery(item, needle));
            if (keep) {
                matches.add(item);
            }
        }
        // Filtering runs on single items first, so which episodes pass decides what
        // CompatUtil.pickCurrentItems can choose from.
        return CompatUtil.pickCurrentItems(matches);
    }

    public static boolean hasSubtitle(LibraryItem item, String languageCode) {
        // An item without subtitles never matches; each subtitle's language is read from its
        // title, or from its URL when the title is null.
        for (Object entry : item.subtitles) {
            Subtitle subtitle = (Subtitle) entry;
            if (languageCode.equals(CompatUtil.languageCode(subtitle.title != null ? subtitle.title : subtitle.url))) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesQuery(LibraryItem item, String needle) {
        // needle must already be lowercase, as visibleItems passes it; title, series title and
        // cast names are matched by substring, so "ann" finds a cast member named "Anna".
        if (item.title.toLowerCase(Locale.ROOT).contains(needle) || (item.seriesTitle != null && item.seriesTitle.toLowerCase(Locale.ROOT).contains(needle))) {
            return true;
        }
        for (String name : item.cast) {
            if (name.toLowerCase(Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Home shelves; only non-empty ones, since FeaturedHeroView needs items on every shelf.
     */
    public final ArrayList<HomeSection> homeSections() {
        ArrayList<LibraryItem> video = new ArrayList<>();
        ArrayList<LibraryItem> saved = new ArrayList<>();
        for (LibraryItem item : items) {
            // Audio is left out of every shelf; saved items are collected before the per-series
            // reduction below.
            if (!"audio".equals(item.mediaKind)) {
                video.add(item);
                if (item.saved) {
                    saved.add(item);
                }
            }
        }
        ArrayList<LibraryItem> continuing = new ArrayList<>();
        ArrayList<LibraryItem> movies = new ArrayList<>();
        ArrayList<LibraryItem> series = new ArrayList<>();
        // One reduction feeds three shelves: an item in progress goes into continuing and also
        // into movies or series.
        for (Object entry : CompatUtil.pickCurrentItems(video)) {
            LibraryItem item = (LibraryItem) entry;
            if (TitleActivity.inProgress(item)) {
                continuing.add(item);
            }
            (item.seriesKey == null ? movies : series).add(item);
        }
        ArrayList<HomeSection> sections = new ArrayList<>();
        String[] titles = {"Fortsätt titta", "Min lista", "Filmer", "Serier"};
        // Min lista is reduced on its own, so it can hold a series whose current episode is not
        // the one chosen for the Serier shelf.
        List[] lists = {continuing, CompatUtil.pickCurrentItems(saved), movies, series};
        for (int i = 0; i < titles.length; i++) {
            // Shelves keep this fixed order minus empty ones; with nothing in progress the list
            // starts at Min lista.
            if (!lists[i].isEmpty()) {
                sections.add(new HomeSection(titles[i], lists[i]));
            }
        }
        return sections;
    }

    // ---------------------------------------------------------------------------------------
    // Screens

    /**
     * Rebuilds the screen from the fields: the sign-in form when nobody is signed in, otherwise the
     * rail or tab bar and the current page.
     */
    public final void render() {
        // Both containers are cleared first, so each render builds the screen from scratch and no
        // view of the previous page stays.
        body.removeAllViews();
        navBar.removeAllViews();
        boolean signedIn = currentProfile != null;
        ((View) navBar.getParent()).setVisibility(signedIn ? View.VISIBLE : View.GONE);
        View content;
        if (!signedIn) {
            content = buildSignIn();
        } else {
            buildNav();
            // Any page name other than "Konto" or "Bibliotek" falls through to the home page.
            content = "Konto".equals(page) ? buildAccount() : "Bibliotek".equals(page) ? buildLibrary() : buildHome();
        }
        body.addView(content, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        // The insets include the keyboard only on the sign-in screen (MainResultHandler).
        root.requestApplyInsets();
    }

    public final void buildNav() {
        boolean tv = isTvMode();
        String[] names = {"Hem", "Bibliotek", "Min lista", "Musik", "Live TV", "Konto"};
        // Min lista is not a page of its own but the library page with that filter.
        boolean list = "Min lista".equals(filter) && "Bibliotek".equals(page);
        for (String name : names) {
            // Example: on the library page with filter "Min lista" only the Min lista tab is
            // selected; with filter "Alla" the Bibliotek tab is.
            boolean selected = "Min lista".equals(name) ? list : name.equals(page) && !("Bibliotek".equals(name) && list);
            Button tab = new Button(this);
            tab.setText(name);
            // navigateTo finds the tab by this tag to give it focus after a rebuild.
            tab.setTag("nav_" + name);
            tab.setAllCaps(false);
            tab.setTextColor(Color.WHITE);
            tab.setTextSize(tv ? 16f : 14f);
            tab.setGravity(tv ? Gravity.CENTER_VERTICAL | Gravity.START : Gravity.CENTER);
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setCompoundDrawablesRelativeWithIntrinsicBounds(new IconDrawable(name, Color.WHITE, dp(20)), null, null, null);
            tab.setCompoundDrawablePadding(dp(10));
            tab.setBackground(createSelectorBackground(selected));
            // The selected flag goes to the listener so it can restore the right background when
            // focus leaves.
            tab.setOnFocusChangeListener(new SelectionFocusBackgroundListener(this, selected, 0));
            // Musik and Live TV open their own screens (ClickHandler kind 1, navigateTo).
            tab.setOnClickListener("Min lista".equals(name) ? new ClickDelegate(new MainActionHandler(this, 12), 3) : new ClickHandler(1, name, this));
            // TV tabs fill the rail width at 48 dp; phone tabs wrap their text at 40 dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tv ? MATCH_PARENT : WRAP_CONTENT, dp(tv ? 48 : 40));
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            navBar.addView(tab, params);
        }
    }

    public final View buildSignIn() {
        FrameLayout screen = new FrameLayout(this);
        // Without slides the card stands on the root's plain background.
        if (!loginSlides.isEmpty()) {
            screen.addView(new SlideshowView(this, loginSlides), new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        }
        // onSubmit: kind 14 (refreshLibrary signs in while nobody is), onRegister: the privacy
        // page (kind 8), onSwitch: the QR sign-in of the TV (kind 17).
        LoginFormBuilder form = new LoginFormBuilder(this, isTvMode(), loggingIn, "Logga in", email, password, new MainActivityCategoryLambda(this, 1), new MainActivityCategoryLambda(this, 2), new MainActionHandler(this, 14), new MainActionHandler(this, 8), new MainActionHandler(this, 17), loginSlides);
        LinearLayout card = createColumn();
        card.setPadding(dp(24), dp(24), dp(24), dp(24));
        card.setBackground(createCardBackground(Color.argb(230, 13, 18, 27), 0));
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.dco_logo);
        logo.setContentDescription("DCO Stream");
        card.addView(logo, new LinearLayout.LayoutParams(dp(140), dp(44)));
        // The mask argument marks which layout values are left at their defaults.
        LoginFormBuilder.addToLayoutWithDefaults(form, card, form.createText("Logga in", 26f, Color.WHITE, true), 0, 2);
        form.addToLayout(card, LoginFormBuilder.createHintText(form, "Använd e-postadressen och lösenordet för ditt Acme-konto.", 14f, 0, 4), 4, WRAP_CONTENT);
        Pair emailField = LoginFormBuilder.createInputField(form, "E-postadress", email, false, new MainActivityCategoryLambda(this, 1));
        Pair passwordField = LoginFormBuilder.createInputField(form, "Lösenord", password, true, new MainActivityCategoryLambda(this, 2));
        TextInputLayout emailBox = (TextInputLayout) emailField.getFirst();
        TextInputEditText emailEdit = (TextInputEditText) emailField.getSecond();
        TextInputLayout passwordBox = (TextInputLayout) passwordField.getFirst();
        TextInputEditText passwordEdit = (TextInputEditText) passwordField.getSecond();
        // The email field's editor action is handled with the password field as its target.
        emailEdit.setOnEditorActionListener(new EditorActionListener(passwordEdit, 0));
        // Gets the same form, fields and boxes as the submit button's listener, so the keyboard
        // action and the button submit alike.
        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(form, emailEdit, passwordEdit, emailBox, passwordBox));
        form.addToLayout(card, emailBox, 18, WRAP_CONTENT);
        form.addToLayout(card, passwordBox, 10, WRAP_CONTENT);
        if (loginError != null) {
            form.addToLayout(card, LoginFormBuilder.createHintText(form, loginError, 14f, Color.rgb(255, 150, 140), 0), 10, WRAP_CONTENT);
        }
        // Style 1 is the filled accent button; it stays disabled while loggingIn.
        Button submit = createFormButton(form, loggingIn ? "Loggar in …" : "Logga in", 1);
        submit.setEnabled(!loggingIn);
        submit.setOnClickListener(new LoginClickListener(form, emailEdit, passwordEdit, emailBox, passwordBox));
        form.addToLayout(card, submit, 18, form.dp(52));
        if (isTvMode()) {
            Button qr = createFormButton(form, "Logga in med mobilen (QR-kod)", 0);
            qr.setOnClickListener(new ClickForwarder(form, 0));
            form.addToLayout(card, qr, 10, form.dp(52));
        }
        // The cookie check only controls the Nedladdningar button; the form itself is shown
        // whenever currentProfile is null.
        if (getPrefs().getString(COOKIE, null) != null) {
            // A failed connection keeps the cookie and shows this form: the offline copies still play.
            Button downloads = createFormButton(form, "Nedladdningar", 0);
            downloads.setOnClickListener(new ClickDelegate(new MainActionHandler(this, 5), 3));
            form.addToLayout(card, downloads, 10, form.dp(52));
        }
        Button privacy = createFormButton(form, "Integritetspolicy", 2);
        privacy.setOnClickListener(new ClickForwarder(form, 1));
        form.addToLayout(card, privacy, 10, form.dp(44));
        ScrollView scroll = new ScrollView(this);
        scroll.setFillViewport(true);
        FrameLayout center = new FrameLayout(this);
        center.setPadding(dp(16), dp(24), dp(16), dp(24));
        // The card is at most 460 dp wide and keeps 16 dp free on each side; on a 360 dp screen it
        // is 328 dp.
        center.addView(card, new FrameLayout.LayoutParams(Math.min(dp(460), getResources().getDisplayMetrics().widthPixels - dp(32)), WRAP_CONTENT, Gravity.CENTER));
        scroll.addView(center);
        screen.addView(scroll, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        return screen;
    }

    /**
     * style 1 = filled accent button, 0 = dark outlined, 2 = text link (FocusBackgroundListener).
     */
    public final Button createFormButton(LoginFormBuilder form, String label, int style) {
        Button button = new Button(this);
        button.setText(label);
        button.setAllCaps(false);
        button.setTextSize(15f);
        button.setTextColor(style == 1 ? Color.rgb(9, 12, 18) : Color.WHITE);
        FocusBackgroundListener focus = new FocusBackgroundListener(form, style);
        button.setOnFocusChangeListener(focus);
        // Calling the listener once with false applies the unfocused style at creation, before the
        // view ever gains focus; createButton does the same.
        focus.onFocusChange(button, false);
        return button;
    }

    public final View buildHome() {
        ArrayList<HomeSection> shelves = homeSections();
        // Message priority: the error first, then the missing server, then the empty library.
        if (shelves.isEmpty()) {
            // The error, or why there is nothing to show; the auto-retry reloads meanwhile.
            TextView empty = createTextView(loginError != null ? loginError : serverStatus == null ? "Ingen server är kopplad till kontot. Koppla Acme Media Server till samma Acme-konto." : "Biblioteket är tomt. Lägg till mediemappar i Acme Media Server.", 16f, false);
            empty.setPadding(dp(24), dp(24), dp(24), dp(24));
            return empty;
        }
        if (isTvMode()) {
            // The shelf index is clamped in case shelves were dropped since the last focus;
            // featuredKey null starts at shelf 0, item 0.
            int shelf = featuredKey == null ? 0 : Math.min(featuredShelfIndex, shelves.size() - 1);
            int index = featuredKey == null ? 0 : featuredItemIndex;
            List shelfItems = shelves.get(shelf).items;
            // A key match overrides the stored index, so the focus follows an item that moved
            // within its shelf; the last match wins.
            for (int i = 0; i < shelfItems.size(); i++) {
                if (itemKey((LibraryItem) shelfItems.get(i)).equals(featuredKey)) {
                    index = i;
                }
            }
            // The tile and "Mer info" call onOpen, "▶ Spela" calls onPlay, so open
            // (MainActivityCallback 1) goes first, play (0) second.
            return new FeaturedHeroView(this, shelves, shelf, index, new IndexOfLambda(this), item -> new MainActivityCallback(this, (LibraryItem) item, 1).invoke(),
                    item -> new MainActivityCallback(this, (LibraryItem) item, 0).invoke(), new MainActionHandler(this, 18));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.setTag("browseScroll");
        LinearLayout column = createColumn();
        scroll.addView(column);
        // homeSections never returns an empty shelf and the list is not empty here, so the first
        // shelf's first item always exists.
        ScaledCopyLayout hero = buildHero((LibraryItem) shelves.get(0).items.get(0));
        column.addView(hero, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        scroll.addOnLayoutChangeListener(new HeroLayoutListener(hero, this));
        addError(column);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        bannerParams.setMargins(dp(12), dp(8), dp(12), dp(8));
        // The two false arguments set how the banner appears on the phone home page.
        column.addView(new LibraryBanner(this, false, false), bannerParams);
        for (HomeSection section : shelves) {
            TextView heading = createTextView(section.title, 18f, true);
            heading.setPadding(dp(12), dp(12), dp(12), dp(4));
            column.addView(heading);
            RecyclerView shelf = new RecyclerView(this);
            shelf.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The last argument is true only for the "Fortsätt titta" shelf.
            shelf.setAdapter(new PosterAdapter(this, section.items, true, "Fortsätt titta".equals(section.title)));
            column.addView(shelf, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        }
        return scroll;
    }

    /**
     * Phone hero: the backdrop with the featured item's text and buttons at the bottom.
     */
    public final ScaledCopyLayout buildHero(LibraryItem item) {
        // The flag is true on screens at least 720 dp wide.
        ScaledCopyLayout hero = new ScaledCopyLayout(this, getResources().getConfiguration().screenWidthDp >= 720);
        ImageView backdrop = new ImageView(this);
        backdrop.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backdrop.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The poster stands in as backdrop when the item has none.
        Coil.imageLoader(this).enqueue(new ImageRequest.Builder(this).data(item.backdrop != null ? item.backdrop : item.poster).target(backdrop).build());
        hero.addView(backdrop, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        View shade = new View(this);
        // Runs from transparent (0) to the page background colour, so the text at the bottom stays
        // readable over any image.
        shade.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, Color.argb(150, 9, 12, 18), Color.rgb(9, 12, 18)}));
        hero.addView(shade, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        LinearLayout copy = createColumn();
        copy.setPadding(dp(16), dp(16), dp(16), dp(12));
        TextView title = createTextView(item.seriesTitle != null ? item.seriesTitle : item.title, 26f, true);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        copy.addView(title);
        String kind = "audio".equals(item.mediaKind) ? "Musik" : "Series".equals(item.type) ? "Serie" : "Film";
        // Example: year "2019" for a film gives "2019 · Film"; an empty year gives just "Film".
        copy.addView(createText(this, item.year.isEmpty() ? kind : item.year + " · " + kind, 13f, 4));
        TextView summary = createTextView(item.summary, 14f, false);
        summary.setMaxLines(3);
        summary.setEllipsize(TextUtils.TruncateAt.END);
        copy.addView(summary);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setPadding(0, dp(10), 0, 0);
        // Callback 0 plays and callback 1 opens, the same pairing the TV hero uses; the label says
        // "Fortsätt" when the item is in progress.
        buttons.addView(createButton(TitleActivity.inProgress(item) ? "▶ Fortsätt" : "▶ Spela", new MainActivityCallback(this, item, 0), 0), new LinearLayout.LayoutParams(WRAP_CONTENT, dp(44)));
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(WRAP_CONTENT, dp(44));
        infoParams.leftMargin = dp(10);
        buttons.addView(createButton("Mer info", new MainActivityCallback(this, item, 1), 1), infoParams);
        copy.addView(buttons);
        hero.addView(copy, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));
        // The text column is handed to the hero after it has been added.
        hero.setCopy(copy);
        // The search lives on the library page (MainActivityTask kind 0 goes there).
        ImageButton search = createIconButton(new IconDrawable("Sök", Color.WHITE, dp(22)), "Sök");
        search.setOnClickListener(new ClickDelegate(new MainActivityTask(this, "Bibliotek", 0), 3));
        hero.addView(search, new FrameLayout.LayoutParams(dp(44), dp(44), Gravity.TOP | Gravity.END));
        return hero;
    }

    public final View buildLibrary() {
        LinearLayout column = createColumn();
        column.setPadding(dp(8), dp(4), dp(8), 0);
        LinearLayout searchRow = new LinearLayout(this);
        searchRow.setGravity(Gravity.CENTER_VERTICAL);
        EditText search = new EditText(this);
        search.setTag("library_search");
        search.setHint("Sök titlar och skådespelare");
        search.setTextColor(Color.WHITE);
        search.setHintTextColor(Color.rgb(178, 190, 210));
        search.setSingleLine();
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The stored query is put back before the watchers are attached, so a rebuilt page shows
        // the same search.
        search.setText(query);
        searchRow.addView(search, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f));
        ImageButton clear = createIconButton(new IconDrawable("Stäng", Color.WHITE, dp(22)), "Rensa sökningen");
        // The clear button shows only while the query is not empty; its watcher keeps it in step
        // afterwards.
        clear.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
        clear.setOnClickListener(new ClickDelegate(new EditTextActions(search, 2), 3));
        searchRow.addView(clear, new LinearLayout.LayoutParams(dp(44), dp(44)));
        // Added after setText, so building the page does not count as a search.
        search.addTextChangedListener(new TextChangeWatcher(clear, 2));
        search.addTextChangedListener(new TextChangeWatcher(this, 3));
        search.setOnEditorActionListener(new HideKeyboardOnDone(this, search));
        ImageButton filterButton = createIconButton(new IconDrawable("Inställningar", Color.WHITE, dp(22)), "Filter");
        // The filter button is marked selected while any filter differs from its default.
        filterButton.setSelected(!filterGenre.isEmpty() || !filterYear.isEmpty() || unseenOnly || minRating > 0 || !subtitleFilter.isEmpty());
        filterButton.setOnClickListener(new ClickDelegate(new MainActionHandler(this, 1), 3));
        new FocusStyleListener2(this, filterButton, 1).onFocusChange(filterButton, false);
        searchRow.addView(filterButton, new LinearLayout.LayoutParams(dp(44), dp(44)));
        column.addView(searchRow, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        if (isTvMode()) {
            // TV gets the on-screen keyboard under the search row.
            addKeyboard(column, search);
        }

        HorizontalScrollView chipScroll = new HorizontalScrollView(this);
        chipScroll.setHorizontalScrollBarEnabled(false);
        LinearLayout chips = new LinearLayout(this);
        for (String category : categories) {
            Button chip = new Button(this);
            chip.setText(category);
            chip.setTag("category_" + category);
            chip.setAllCaps(false);
            chip.setTextColor(Color.WHITE);
            chip.setTextSize(14f);
            chip.setPadding(dp(16), 0, dp(16), 0);
            chip.setBackground(createSelectorBackground(category.equals(filter)));
            chip.setOnFocusChangeListener(new FocusStyleListener2(this, category, 0));
            chip.setOnClickListener(new ClickDelegate(new MainActivityTask(this, category, 1), 3));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, dp(40));
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            chips.addView(chip, params);
        }
        chipScroll.addView(chips);
        column.addView(chipScroll, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        // Kept in step with filter on each build of the library page.
        selectedCategory = filter;
        // Posted, so DispatchTask kind 7 runs only after this build has returned and the chips are
        // attached.
        chipScroll.post(new DispatchTask(chips, this, chipScroll, 7));
        addError(column);

        RecyclerView grid = new RecyclerView(this);
        // 5 columns on TV and 3 on phones to start with; GridSpanUpdater reacts to later layout
        // changes of the grid.
        GridLayoutManager manager = new GridLayoutManager(this, isTvMode() ? 5 : 3);
        grid.setLayoutManager(manager);
        // The adapter is built before the empty label, whose visibility depends on the adapter's
        // items.
        libraryAdapter = new PosterAdapter(this, visibleItems(), false, false);
        grid.setAdapter(libraryAdapter);
        grid.addOnLayoutChangeListener(new GridSpanUpdater(manager, grid, this));
        // An empty Min lista says so; otherwise nothing matches the search or the filters.
        boolean listEmpty = "Min lista".equals(filter) && items.stream().noneMatch(item -> item.saved && !"audio".equals(item.mediaKind));
        emptyLabel = createTextView(listEmpty ? "Min lista är tom. Spara titlar med \"Min lista\" på titelsidan." : "Inga titlar matchar.", 16f, false);
        emptyLabel.setPadding(dp(16), dp(24), dp(16), dp(24));
        emptyLabel.setVisibility(libraryAdapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        // A horizontal swipe moves to the next or previous category.
        SwipeDismissLayout swipe = new SwipeDismissLayout(this, new MainActivityCategoryLambda(this, 0));
        swipe.addView(grid, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        swipe.addView(emptyLabel, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        if (listEmpty) {
            // MainActionHandler kind 2: the whole library, or the account page when it is empty.
            swipe.addView(createButton(items.isEmpty() ? "Till kontot" : "Visa hela biblioteket", new MainActionHandler(this, 2), 1), new FrameLayout.LayoutParams(WRAP_CONTENT, dp(48), Gravity.CENTER));
        }
        // Height 0 with weight 1 lets the grid take whatever the search row and chips leave.
        column.addView(swipe, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f));
        return column;
    }

    /**
     * TV: an on-screen keyboard under the search field. The letter keys are CharAppender, then
     * space, backspace and clear (EditTextActions 0, 1, 2); they type at the end of the field, and
     * the search watcher narrows the grid as for typed text.
     */
    public final void addKeyboard(LinearLayout column, EditText search) {
        // 39 characters plus 3 edit keys make 42 keys.
        String keys = "abcdefghijklmnopqrstuvwxyzåäö0123456789";
        String[] edits = {"Mellanslag", "⌫", "Rensa"};
        LinearLayout row = null;
        for (int i = 0; i < keys.length() + edits.length; i++) {
            // A new row starts at every 13th key: three rows of 13 characters and a last row with
            // the three edit keys; row is never null because i starts at 0.
            if (i % 13 == 0) {
                row = new LinearLayout(this);
                column.addView(row, new LinearLayout.LayoutParams(MATCH_PARENT, dp(40)));
            }
            boolean letter = i < keys.length();
            // For the edit keys i minus the 39 characters gives 0, 1 and 2, the EditTextActions
            // kinds.
            Function0 key = letter ? new CharAppender(search, keys.charAt(i)) : new EditTextActions(search, i - keys.length());
            // Each key has weight 1, so the three keys of the last row are wider than the letters.
            row.addView(createButton(letter ? String.valueOf(keys.charAt(i)) : edits[i - keys.length()], key, 1), new LinearLayout.LayoutParams(0, MATCH_PARENT, 1f));
        }
    }

    public final View buildAccount() {
        AuthenticatedUser user = currentProfile;
        ScrollView scroll = new ScrollView(this);
        scroll.setTag("browseScroll");
        LinearLayout column = createColumn();
        column.setPadding(dp(20), dp(16), dp(20), dp(24));
        scroll.addView(column);
        column.addView(createTextView("Konto", 26f, true));
        column.addView(createText(this, user.email, 15f, 4));
        if (user.profileName != null) {
            column.addView(createText(this, "Profil: " + user.profileName, 15f, 4));
        }
        // The plan line follows user.plus alone.
        column.addView(createText(this, user.plus ? "DCO Plus · med nedladdningar" : "Gratis · med annonser", 15f, 4));
        column.addView(createText(this, serverStatus == null ? "Ingen server är kopplad till kontot." : "Server: " + serverStatus.serverName + (serverStatus.online ? " · online" : " · offline"), 15f, 4));
        addError(column);
        // The number is the MainActionHandler kind each button runs; Logga ut uses style 0, Radera
        // kontot style 2 and the rest style 1.
        addActionButton(column, "Byt profil", 11, 1);
        addActionButton(column, "Uppdatera biblioteket", 19, 1);
        addActionButton(column, "Kontrollera serverstatus", 13, 1);
        addActionButton(column, "Nedladdningar", 4, 1);
        addActionButton(column, "Säkerhetskopiera och återställ", 6, 1);
        addActionButton(column, "Sök efter uppdateringar", 7, 1);
        addActionButton(column, "Integritetspolicy", 16, 1);
        addActionButton(column, "Logga ut", 10, 0);
        addActionButton(column, "Radera kontot", 9, 2);
        return scroll;
    }

    public final void addError(LinearLayout column) {
        // Shows nothing when there is no error, so pages built after a successful load carry no
        // error line.
        if (loginError != null) {
            TextView error = createTextView(loginError, 14f, false);
            error.setTextColor(Color.rgb(255, 150, 140));
            error.setPadding(dp(12), dp(8), dp(12), dp(8));
            column.addView(error);
        }
    }

    /**
     * A button running MainActionHandler kind; style is the ButtonFocusBackgroundListener kind.
     */
    public final void addActionButton(LinearLayout column, String label, int kind, int style) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, dp(48));
        params.topMargin = dp(10);
        column.addView(createButton(label, new MainActionHandler(this, kind), style), params);
    }

    public final Button createButton(String label, Function0 action, int style) {
        Button button = new Button(this);
        button.setText(label);
        button.setAllCaps(false);
        button.setTextSize(14f);
        // Style 0 gets dark text; every other style gets white.
        button.setTextColor(style == 0 ? Color.rgb(9, 12, 18) : Color.WHITE);
        button.setPadding(dp(18), 0, dp(18), 0);
        ButtonFocusBackgroundListener focus = new ButtonFocusBackgroundListener(this, style);
        button.setOnFocusChangeListener(focus);
        focus.onFocusChange(button, false);
        // Clicks go through ClickDelegate kind 3 to the action.
        button.setOnClickListener(new ClickDelegate(action, 3));
        return button;
    }

    public final ImageButton createIconButton(IconDrawable icon, String description) {
        ImageButton button = new ImageButton(this);
        button.setImageDrawable(icon);
        button.setContentDescription(description);
        // Fill and stroke 0 give the icon button a transparent rounded background until focus
        // styles it.
        button.setBackground(createCardBackground(0, 0));
        button.setOnFocusChangeListener(new FocusStyleListener2(this, button, 1));
        return button;
    }

    /**
     * The library filter (MainActionHandler kind 1): genre, year, rating, subtitle language and
     * unseen only. "Visa" applies them (FilterApplyClickListener), "Återställ" clears them.
     */
    public static void showFilterDialog(MainActivity activity) {
        // Case-insensitive, so "Drama" and "drama" collapse into the first spelling met, sorted
        // alphabetically.
        TreeSet<String> genres = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        // Reversed string order sorts four-digit years newest first, "2021" before "1999".
        TreeSet<String> years = new TreeSet<>((a, b) -> b.compareTo(a));
        for (LibraryItem item : activity.items) {
            genres.addAll(item.genres);
            // Items with blank years add no entry to the year list.
            if (!item.year.trim().isEmpty()) {
                years.add(item.year);
            }
        }
        // The spinner shows "Minst 7" while the value given on a pick is "7".
        List<String> ratings = CollectionsKt.listOf("5", "6", "7", "8", "9");
        ArrayList<String> ratingLabels = new ArrayList<>();
        for (String rating : ratings) {
            ratingLabels.add("Minst " + rating);
        }
        List<String> codes = CollectionsKt.listOf("sv", "en", "nb", "da", "fi", "de", "fr", "es");
        ArrayList<String> languages = new ArrayList<>();
        for (String code : codes) {
            languages.add(CompatUtil.languageName(code));
        }
        // The picks go into these holders; the activity fields change only when "Visa" is pressed.
        Ref.ObjectRef genre = new Ref.ObjectRef();
        genre.element = activity.filterGenre;
        Ref.ObjectRef year = new Ref.ObjectRef();
        year.element = activity.filterYear;
        Ref.DoubleRef rating = new Ref.DoubleRef();
        rating.element = activity.minRating;
        Ref.ObjectRef subtitles = new Ref.ObjectRef();
        subtitles.element = activity.subtitleFilter;
        LinearLayout form = activity.createColumn();
        form.setPadding(activity.dp(20), activity.dp(8), activity.dp(20), 0);
        activity.addSpinner(form, "Genre", "Alla genrer", new ArrayList<>(genres), new ArrayList<>(genres), activity.filterGenre, new StringFieldSetter(genre, 0));
        activity.addSpinner(form, "År", "Alla år", new ArrayList<>(years), new ArrayList<>(years), activity.filterYear, new StringFieldSetter(year, 1));
        // Example: minRating 7.0 becomes "7", found at index 2, so the spinner opens at position
        // 3; 7.5 also becomes "7", and 0 gives "", which opens on "Alla betyg".
        activity.addSpinner(form, "Betyg", "Alla betyg", ratingLabels, ratings, activity.minRating > 0 ? String.valueOf((int) activity.minRating) : "", new LambdaAdapter(rating, 0));
        int language = codes.indexOf(activity.subtitleFilter);
        // The spinner shows and returns language names; ListLookupLambda maps the picked name back
        // to its code.
        activity.addSpinner(form, "Undertexter", "Alla språk", languages, languages, language < 0 ? "" : languages.get(language), new ListLookupLambda(subtitles, codes, languages));
        CheckBox unseen = new CheckBox(activity);
        unseen.setText("Bara osedda");
        unseen.setChecked(activity.unseenOnly);
        form.addView(unseen);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle("Filtrera biblioteket");
        builder.setView(form);
        builder.setPositiveButton("Visa", new FilterApplyClickListener(activity, genre, year, unseen, rating, subtitles));
        // A null listener only closes the dialog, so the holders' picks are dropped and no field
        // changes.
        builder.setNegativeButton("Avbryt", null);
        // The neutral button is set through the builder's parameters directly rather than through
        // a setter.
        builder.P.mNeutralButtonText = "Återställ";
        builder.P.mNeutralButtonListener = new ChannelDialogClick(activity, 1);
        builder.show();
    }

    /**
     * A spinner whose first entry is "all"; the pick goes to onPick as values[i - 1] or "".
     */
    public final void addSpinner(LinearLayout form, String heading, String all, List<String> labels, List<String> values, String current, Function1 onPick) {
        form.addView(createTextView(heading, 14f, true));
        ArrayList<String> entries = new ArrayList<>();
        entries.add(all);
        entries.addAll(labels);
        Spinner spinner = new Spinner(this);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, entries));
        // indexOf plus one skips the "all" entry at position 0; a value not in the list gives -1 +
        // 1 = 0, so "" or an unknown value selects "all".
        spinner.setSelection(values.indexOf(current) + 1);
        spinner.setOnItemSelectedListener(new SelectionListener(onPick, values));
        form.addView(spinner);
    }

    // ---------------------------------------------------------------------------------------
    // Views and styles used by the helper classes

    public final boolean isTvMode() {
        // The leanback feature decides TV mode on every call; nothing caches it.
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public final int dp(int value) {
        // The cast truncates: at density 2.625, dp(44) is 115.5 and becomes 115.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * A rounded background with a 2 dp stroke; a stroke colour of 0 draws none.
     */
    public final GradientDrawable createCardBackground(int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setCornerRadius(dp(8));
        // A stroke colour of 0 is fully transparent, so the 2 dp stroke is invisible.
        drawable.setStroke(dp(2), stroke);
        return drawable;
    }

    public final GradientDrawable createSelectorBackground(boolean selected) {
        return createCardBackground(selected ? Color.rgb(46, 68, 102) : surfaceColor, 0);
    }

    public final LinearLayout createColumn() {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    /**
     * Bold text is white, other text the secondary grey.
     */
    public final TextView createTextView(String text, float size, boolean bold) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(size);
        // The grey matches the hint colour of the library search field.
        view.setTextColor(bold ? Color.WHITE : Color.rgb(178, 190, 210));
        if (bold) {
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
        }
        return view;
    }

    /**
     * createTextView with bold defaulted to false (mask 4).
     */
    public static TextView createText(MainActivity activity, String text, float size, int mask) {
        // The mask is not read; this always creates non-bold text.
        return activity.createTextView(text, size, false);
    }

    /**
     * Adds child with width -1 (mask 2) and height -2 (mask 4) when defaulted.
     */
    public static void addWithDefaults(MainActivity activity, LinearLayout parent, View child, int width, int height, int mask) {
        // Example: mask 6 sets both bits, giving MATCH_PARENT width and WRAP_CONTENT height
        // whatever width and height say.
        parent.addView(child, new LinearLayout.LayoutParams((mask & 2) != 0 ? MATCH_PARENT : width, (mask & 4) != 0 ? WRAP_CONTENT : height));
    }

    /**
     * Poster cards: focusable, with the card focus style (SelectionFocusBackgroundListener kind 1).
     */
    public final void applyFocusStyle(View view, boolean selected) {
        view.setFocusable(true);
        // Kind 1 selects the card focus style, and the selected flag lets the listener restore the
        // right background.
        view.setOnFocusChangeListener(new SelectionFocusBackgroundListener(this, selected, 1));
    }

    /**
     * Session task of a sign-in: logs in (with the captcha token after a 428), then loads the
     * session with the new cookie like AccountSessionLambda.
     */
    public static final class SignInTask extends Lambda implements Function0 {
        public final String email;
        public final String password;
        public final String captcha;

        public SignInTask(String email, String password, String captcha) {
            super(0);
            this.email = email;
            this.password = password;
            this.captcha = captcha;
        }

        @Override
        public final Object invoke() {
            // The value returned by login is used directly as the cookie for the session load,
            // which runs on the same worker thread.
            String cookie = ApiClient.INSTANCE.login(email, password, captcha);
            return new AccountSessionLambda(cookie, false).invoke();
        }
    }
}
