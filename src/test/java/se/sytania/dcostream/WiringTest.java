/*
 * Robolectric tests for the main screen that sign in the test user Bertil, build MainActivity and
 * wait until a profile is chosen and loading has finished. They then drive the screen by clicking
 * views found by tag, visible text or content description, and check the search field, the current
 * page and filter, and the poster titles shown. Every test calls start() first, and every click
 * goes through click() so that the assertions run after the same settling step.
 */
package se.sytania.dcostream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main screen's TV keyboard, menu, empty-list button and home search. */
@RunWith(RobolectricTestRunner.class)
public final class WiringTest extends AppTest {
    /**
     * The whole library in the order posters() lists it unfiltered; tests compare against this
     * exact order after the search or filter is cleared.
     */
    private static final List<String> ALL = List.of("Nattåget", "Skärgårdssommar", "Rymdgrodan", "Stormvarning", "Fjällstationen", "Isvägen", "Hamnvisan", "Norrsken");

    /** Bertil (no Plus, no profiles, nothing in Min lista) on the launcher, library loaded. */
    private static MainActivity start() {
        signIn("bertil@example.se", "gratis123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Until a profile exists and loading is false the library is not loaded, so the poster
        // lists could come back empty.
        waitFor(() -> activity.currentProfile != null && !activity.loading);
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        // The condition holds at once, so this only runs waitFor's step before the caller asserts
        // on the click's effect.
        waitFor(() -> true);
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    public void theTvKeyboardTypesTheSearchAndNarrowsThePosters() {
        // The leanback feature is declared before start() builds the activity, so the activity
        // sees it from creation.
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        MainActivity activity = start();
        click(activity.root.findViewWithTag("nav_Bibliotek"));
        EditText search = activity.body.findViewWithTag("library_search");
        for (String key : new String[]{"r", "y", "m", "Mellanslag"}) {
            click(findText(activity.body, key));
        }
        // Mellanslag types a space, so the field reads "rym " and Rymdgrodan is still the only
        // match.
        assertEquals("rym ", search.getText().toString());
        assertEquals(List.of("Rymdgrodan"), posters(activity));
        // Three backspaces remove the space, "m" and "y", leaving "r"; adding "å" then gives "rå",
        // which no title contains.
        for (int i = 0; i < 3; i++) {
            click(findText(activity.body, "⌫"));
        }
        click(findText(activity.body, "å"));
        assertEquals("rå", search.getText().toString());
        assertEquals(List.of(), posters(activity));
        // Rensa empties the field, and all eight titles come back in library order.
        click(findText(activity.body, "Rensa"));
        assertEquals("", search.getText().toString());
        assertEquals(ALL, posters(activity));
    }

    @Test
    public void theMenuKeysNedladdningarOpensTheDownloads() {
        MainActivity activity = start();
        // Acts on the options panel with item id 0, the same path as a menu-key press; the call
        // returns true only if the press was handled.
        assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 0, 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadsActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void anEmptyMinListaLeadsToTheWholeLibrary() {
        MainActivity activity = start();
        // Bertil has nothing in Min lista, so the page starts empty and offers the button to the
        // whole library.
        click(activity.root.findViewWithTag("nav_Min lista"));
        assertEquals(List.of(), posters(activity));
        click(findText(activity.body, "Visa hela biblioteket"));
        assertEquals("Bibliotek", activity.page);
        assertEquals("Alla", activity.filter);
        assertEquals(ALL, posters(activity));
    }

    @Test
    public void theHomeSearchButtonOpensTheLibrarySearch() {
        MainActivity activity = start();
        ArrayList<View> found = new ArrayList<>();
        // The home search button is matched by its content description "Sök", and the first match
        // is clicked.
        activity.body.findViewsWithText(found, "Sök", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(found.get(0));
        assertEquals("Bibliotek", activity.page);
        ((EditText) activity.body.findViewWithTag("library_search")).setText("tåget");
        // The text is set directly rather than typed, so this wait lets the filter apply before
        // posters() is read.
        waitFor(() -> true);
        assertEquals(List.of("Nattåget"), posters(activity));
    }
}
