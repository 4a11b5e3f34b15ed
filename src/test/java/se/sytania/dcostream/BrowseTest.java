package se.sytania.dcostream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;


import app.ui.ApiClient;
import app.ui.FeaturedHeroView;
import app.ui.LibraryBanner;
import app.ui.LibraryItem;
import app.ui.SwipeDismissLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Browsing the library, search, filters, Min lista, TV home and the browse ad. */
@RunWith(RobolectricTestRunner.class)
public final class BrowseTest extends AppTest {
    static final String NATTAGET = "6a1f00000000000000000001";
    static final String STORM = "6a1f00000000000000000004";
    static final String HAMNVISAN = "6a1f00000000000000000303";

    /** Starts the launcher with the stored cookie and waits until the library is loaded. */
    private static MainActivity start(String cookie) {
        // setup() runs the activity through create, start and resume. The cookie argument is not
        // read, so the cookie that signIn stored decides the account.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for a profile and for loading to end means the library data has arrived before
        // any assertion reads the grid.
        waitFor(() -> activity.currentProfile != null && !activity.loading);
        return activity;
    }

    /** bertil: no Plus, no profiles, so the library opens without the profile chooser. */
    private static String bertil() {
        // Signing in replaces the stored cookie, so any earlier sign-in in the same test is
        // dropped.
        return signIn("bertil@example.se", "gratis123");
    }

    private static MainActivity library(MainActivity activity) {
        // Navigation items carry the tag nav_ followed by their label.
        click(activity.root, "nav_Bibliotek");
        return activity;
    }

    private static void click(View root, String tag) {
        // findViewWithTag searches the root and all its descendants. A missing view fails the test
        // with the tag as the message.
        View view = root.findViewWithTag(tag);
        assertNotNull(tag, view);
        view.performClick();
        // The condition holds at once, so waitFor only idles the main looper, which runs whatever
        // the click posted.
        waitFor(() -> true);
    }


    private static void watchlist(String cookie, String id, boolean saved) throws Exception {
        // Saves or removes a title on the server directly with the cookie, without the UI. The
        // activity sees the change only after its next load.
        ApiClient.INSTANCE.post("/api/watchlist", cookie, new JSONObject().put("id", id).put("saved", saved));
    }

    @Test
    public void categoryChipsAndSwipesSwitchTheGrid() {
        MainActivity activity = library(start(bertil()));
        // The default category lists all eight titles in this order. "Serier" leaves only the one
        // series.
        assertEquals(List.of("Nattåget", "Skärgårdssommar", "Rymdgrodan", "Stormvarning", "Fjällstationen", "Isvägen", "Hamnvisan", "Norrsken"), posters(activity));
        click(activity.body, "category_Serier");
        assertEquals(List.of("Fjällstationen"), posters(activity));
        // A swipe to the right goes back a category, one to the left goes on.
        swipe(activity, 40, 300);
        // The first right swipe moves from Serier to Filmer and the next two reach Alla. A later
        // left swipe from Alla gives Filmer, so the third swipe found Alla already first and left
        // it there, without wrapping.
        assertEquals("Filmer", activity.filter);
        assertEquals(List.of("Nattåget", "Skärgårdssommar", "Rymdgrodan", "Stormvarning"), posters(activity));
        swipe(activity, 40, 300);
        swipe(activity, 40, 300);
        assertEquals("Alla", activity.filter);
        swipe(activity, 300, 40);
        assertEquals("Filmer", activity.filter);
        // A drag shorter than 64 dp is no swipe.
        swipe(activity, 100, 80);
        assertEquals("Filmer", activity.filter);
    }

    private static void swipe(MainActivity activity, float fromX, float toX) {
        // Touches go to the SwipeDismissLayout that holds the grid. The width check makes sure
        // layout has run before the events are sent.
        View view = (SwipeDismissLayout) MainActivity.collectRecyclerViews(activity.body).get(0).getParent();
        assertTrue(view.getWidth() > 0);
        // A down at t, then four moves 10 ms apart, each a quarter of the way, then an up at t +
        // 60. For 40 to 300 the moves pass 105, 170, 235 and 300.
        long t = SystemClock.uptimeMillis();
        float y = 100;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
        waitFor(() -> true);
    }

    @Test
    public void searchNarrowsThePostersAndAnEmptyResultSaysSo() {
        MainActivity activity = library(start(bertil()));
        EditText search = activity.body.findViewWithTag("library_search");
        // Lowercase "fjäll" finds Fjällstationen, so matching ignores case. "maja" finds Nattåget,
        // so the search covers more than the title.
        search.setText("fjäll");
        assertEquals(List.of("Fjällstationen"), posters(activity));
        search.setText("maja");
        assertEquals(List.of("Nattåget"), posters(activity));
        // The search box must be the same EditText after filtering, so typing rebuilds the grid
        // without replacing the box.
        assertTrue(search == activity.body.findViewWithTag("library_search"));
        search.setText("ingenting sådant");
        // A query with no match empties the grid and shows the empty-result text. Clearing the box
        // brings all eight titles back and removes that text.
        assertEquals(List.of(), posters(activity));
        assertNotNull(findText(activity.body, "Inga titlar matchar."));
        search.setText("");
        assertEquals(8, posters(activity).size());
        assertEquals(null, findText(activity.body, "Inga titlar matchar."));
    }

    @Test
    public void aFilterNarrowsTheLibraryAndResetClearsIt() {
        MainActivity activity = library(start(bertil()));
        // The filter button is found by its content description. Its selected state shows whether
        // a filter is active.
        View filterButton = findDescription(activity.body, "Filter");
        filterButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Filtrera biblioteket", shadowOf(dialog).getTitle().toString());
        List<Spinner> spinners = spinners(dialog.findViewById(android.R.id.content), new ArrayList<>());
        // The first spinner gets "Drama" and the third gets "Minst 7". With both set, only
        // Nattåget remains.
        pick(spinners.get(0), "Drama");
        pick(spinners.get(2), "Minst 7");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(List.of("Nattåget"), posters(activity));
        assertTrue(findDescription(activity.body, "Filter").isSelected());

        findDescription(activity.body, "Filter").performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        CheckBox unseen = findText(dialog.findViewById(android.R.id.content), "Bara osedda");
        assertNotNull(unseen);
        // The neutral button clears every filter, so the grid returns to eight titles and the
        // button is no longer selected.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> true);
        assertEquals(8, posters(activity).size());
        assertFalse(findDescription(activity.body, "Filter").isSelected());
    }

    private static void pick(Spinner spinner, String label) {
        // The loop scans every entry without a break, so a label that occurs twice resolves to its
        // last position. A label that is not found leaves -1.
        int position = -1;
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (label.equals(spinner.getAdapter().getItem(i))) {
                position = i;
            }
        }
        // Requiring a position above zero also rejects index 0, so the label must be found after
        // the first entry.
        assertTrue(label, position > 0);
        spinner.setSelection(position);
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        // The listener is called by hand, with the position also passed as the id. The dialog then
        // records the choice without depending on the spinner to dispatch it.
        listener.onItemSelected(spinner, null, position, position);
    }

    private static List<Spinner> spinners(View view, List<Spinner> out) {
        // Spinners are collected depth first, and the index-based picks above rely on that order.
        if (view instanceof Spinner) {
            out.add((Spinner) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                spinners(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static View findDescription(View root, String description) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches content descriptions that contain the text, ignoring case.
        // Only the first match is returned.
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertFalse(description, found.isEmpty());
        return found.get(0);
    }

    @Test
    public void minListaShowsSavedTitlesAndAnEmptyListSaysSo() throws Exception {
        String cookie = bertil();
        // The title is saved before the activity starts, so the first load already includes it.
        watchlist(cookie, STORM, true);
        MainActivity activity = start(cookie);
        click(activity.root, "nav_Min lista");
        // Min lista stays on the "Bibliotek" page while the grid narrows to the saved titles. The
        // check mark marks a saved title.
        assertEquals("Bibliotek", activity.page);
        assertEquals(List.of("Stormvarning"), posters(activity));
        assertTrue(screenText(activity).contains("✓"));

        watchlist(cookie, STORM, false);
        // refreshLibrary(false) reloads the data in place. Waiting for loading to end makes the
        // grid reflect the removal.
        activity.refreshLibrary(false);
        waitFor(() -> !activity.loading);
        assertEquals(List.of(), posters(activity));
        assertNotNull(findText(activity.body, "Min lista är tom. Spara titlar med \"Min lista\" på titelsidan."));
    }

    @Test
    public void aPosterOpensTheTitleScreen() {
        MainActivity activity = library(start(bertil()));
        click(activity.body, "poster_" + NATTAGET);
        // A poster click starts TitleActivity and passes the whole LibraryItem as the serializable
        // extra "title_item".
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TitleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(NATTAGET, ((LibraryItem) intent.getSerializableExtra("title_item")).id);
    }

    @Test
    public void aSeriesShowsOneCardForTheEpisodeInProgressElseTheFirst() throws Exception {
        String cookie = bertil();
        try {
            MainActivity activity = library(start(cookie));
            click(activity.body, "category_Serier");
            assertNotNull(activity.body.findViewWithTag("poster_6a1f00000000000000000101"));
            // Season 2 episode 1 nearly finished, season 1 episode 2 half way: the half-way one.
            ApiClient.INSTANCE.reportProgress(cookie, "6a1f00000000000000000201", 2800, 2820, false);
            ApiClient.INSTANCE.reportProgress(cookie, "6a1f00000000000000000102", 1200, 2760, false);
            activity.refreshLibrary(false);
            waitFor(() -> !activity.loading);
            assertEquals(List.of("Fjällstationen"), posters(activity));
            // The series keeps its single card, which is now tagged with the id of the half-way
            // episode.
            assertNotNull(activity.body.findViewWithTag("poster_6a1f00000000000000000102"));
        } finally {
            // Both episodes go back to zero progress, so later tests in the class, which share the
            // server, see the series unstarted.
            ApiClient.INSTANCE.reportProgress(cookie, "6a1f00000000000000000201", 0, 2820, false);
            ApiClient.INSTANCE.reportProgress(cookie, "6a1f00000000000000000102", 0, 2760, false);
        }
    }

    @Test
    @Config(qualifiers = "television")
    public void tvHomeShowsTheHeroWhosePlayAndInfoButtonsWork() {
        // The leanback feature together with the television qualifier makes the launcher show the
        // TV home. The first child of its body is the featured hero.
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        MainActivity activity = start(bertil());
        FeaturedHeroView hero = (FeaturedHeroView) activity.body.getChildAt(0);
        assertEquals("▶ Spela", hero.playButton.getText().toString());
        String title = hero.titleView.getText().toString();
        hero.playButton.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(title, play.getStringExtra("title"));
        assertTrue(play.getStringExtra("stream_url").startsWith(server.baseUrl()));
        hero.infoButton.performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(TitleActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(play.getStringExtra("media_id"), ((LibraryItem) info.getSerializableExtra("title_item")).id);
    }

    @Test
    public void theBrowseAdShowsItsLabelAndOpensItsLinkWhenItHasOne() {
        MainActivity activity = start(bertil());
        boolean opened = false;
        boolean inert = false;
        // Across two rounds, with render() between them, both banners must appear. One has a link
        // and opens an ACTION_VIEW intent; the other has no link and stays inert.
        for (int round = 0; round < 2; round++) {
            LibraryBanner banner = activity.body.findViewWithTag("library_banner");
            // The banner fills in asynchronously, so each round waits until it is visible before
            // reading its label.
            waitFor(() -> banner.getVisibility() == View.VISIBLE);
            String label = banner.label.getText().toString();
            if (label.equals("ANNONS · Rosteriet i Gamla stan")) {
                banner.performClick();
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(Uri.parse("https://annons.example/kaffe"), intent.getData());
                opened = true;
            } else {
                assertEquals("ANNONS · Cykelverkstan", label);
                // Without a link the banner takes no focus and a click opens nothing.
                assertFalse(banner.isFocusable());
                banner.performClick();
                assertEquals(null, shadowOf(activity).getNextStartedActivity());
                inert = true;
            }
            // render() rebuilds the screen, so the second round reads a newly looked-up banner.
            activity.render();
        }
        assertTrue(opened && inert);
    }

    /** A music track shows under "Alla" and in the search as "Musik", and opens the music screen at that track. */
    @Test
    public void aMusicTrackInTheLibraryOpensTheMusicScreenAtThatTrack() {
        MainActivity activity = library(start(bertil()));
        EditText search = activity.body.findViewWithTag("library_search");
        search.setText("hamnvisan");
        assertEquals(List.of("Hamnvisan"), posters(activity));
        // Inside the grid, the track's card carries the "Musik" label.
        assertNotNull(findText(MainActivity.collectRecyclerViews(activity.body).get(0), "Musik"));
        click(activity.body, "poster_" + HAMNVISAN);
        // The intent the poster started is fed to a new MusicActivity, which must start playing
        // and show the clicked track's title.
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> music.player != null && music.player.isPlaying());
        assertEquals("Hamnvisan", music.titleView.getText().toString());
        click(activity.body, "category_Filmer");
        // Filmer holds no music, so the track disappears while the search still says "hamnvisan".
        assertEquals(List.of(), posters(activity));
    }
}
