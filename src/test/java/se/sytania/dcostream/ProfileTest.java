/*
 * Exercises ProfileActivity as MainActivity launches it for a result, against a test server
 * restarted for each test. chooser signs in, lets MainActivity start, clears its one-time notice
 * if it shows one, and builds ProfileActivity from the captured intent, waiting until loading
 * ends. Tests press tiles and buttons, fill dialog fields found by their hints through answer, and
 * check both the screen text and what the server now reports through held and opensWith. The
 * started intent is kept so one test can hand the profile result back to MainActivity and see its
 * library load. PIN checks cover opening an adult profile and managing profiles and the parent
 * PIN.
 */
package se.sytania.dcostream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.ui.ApiClient;
import app.ui.LibraryItem;
import app.ui.ProfileStatus;
import app.ui.ViewerProfile;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Server;

/** The profile chooser, manage mode and the parent PIN, from MainActivity's start of ProfileActivity. */
@RunWith(RobolectricTestRunner.class)
public final class ProfileTest extends AppTest {
    /**
     * The session used for every direct server call; chooser or a test sets it.
     */
    private String cookie;
    private MainActivity main;
    /**
     * Kept so the result can later be delivered back to MainActivity with the same intent.
     */
    private ShadowActivity.IntentForResult started;

    /** Every test starts from the data file: the stand-in keeps the changes of the one before. */
    @Before
    public void freshServer() throws Exception {
        // Port 0 takes any free port, so the app must be pointed at the new base URL before it
        // calls the server.
        server.stop();
        server = Server.start(0);
        pointAt(server.baseUrl());
    }

    /** Signs in, starts MainActivity and opens the ProfileActivity it launches for a result. */
    private ProfileActivity chooser(String email, String password) {
        cookie = signIn(email, password);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Either the chooser has been requested, or MainActivity shows a dialog first; the wait
        // ends on whichever happens.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null || main.loadingDialog != null);
        if (main.loadingDialog != null) {
            // The one-time "Plus has expired" notice comes first; its button opens the chooser.
            main.loadingDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        }
        // Takes the request off the queue, so a later peek no longer sees it.
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ProfileActivity.class.getName(), started.intent.getComponent().getClassName());
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, started.intent).setup().get();
        // Tiles exist only once the first load has finished.
        waitFor(() -> !activity.loading);
        return activity;
    }

    private static void click(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    private static void tile(ProfileActivity activity, String id) {
        // Each tile is tagged "profile:" plus its id; a missing tile makes this throw.
        activity.getWindow().getDecorView().findViewWithTag("profile:" + id).performClick();
    }

    private static AlertDialog dialog() {
        // The latest dialog of any kind; it fails if none has been shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private static String dialogText() {
        AlertDialog dialog = dialog();
        // Joins title, message and every text in the dialog's views with newlines, so one contains
        // check covers any part of it.
        return shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage() + "\n" + String.join("\n", texts(dialog.getWindow().getDecorView()));
    }

    private static EditText field(AlertDialog dialog, String hint) {
        EditText found = findHint(dialog.getWindow().getDecorView(), hint);
        assertNotNull(hint, found);
        return found;
    }

    /**
     * Depth-first; a view that is not VISIBLE is skipped with all its children, so hidden fields
     * count as absent, which the PIN test relies on.
     */
    private static EditText findHint(View view, String hint) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint())) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findHint(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types into the fields (hint, text, hint, text, …), presses the dialog button and waits for the call. */
    private static void answer(ProfileActivity activity, int button, String... fields) {
        AlertDialog dialog = dialog();
        for (int i = 0; i < fields.length; i += 2) {
            field(dialog, fields[i]).setText(fields[i + 1]);
        }
        press(dialog, button);
        waitFor(() -> !activity.loading);
    }

    /** A dialog button's listener runs from the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ProfileStatus held() {
        // Null action and body only read the current profiles and PIN state.
        return ApiClient.INSTANCE.fetchProfiles(cookie, null, null);
    }

    /**
     * Returns the first profile with that name, or null if none matches.
     */
    private ViewerProfile heldProfile(String name) {
        for (ViewerProfile profile : held().profiles) {
            if (profile.name.equals(name)) {
                return profile;
            }
        }
        return null;
    }

    /** Whether the stand-in now opens the adult profile with this PIN. */
    private boolean opensWith(String pin) {
        // Any exception from the server call counts as a refusal.
        try {
            ApiClient.INSTANCE.selectProfile(cookie, "p-anna", pin);
            return true;
        } catch (Exception refused) {
            return false;
        }
    }

    @Test
    public void theChooserShowsTheTiles() {
        ProfileActivity activity = chooser("anna@example.se", "plus1234");
        String screen = screenText(activity);
        // The tiles appear in this order, each with its kind and age or PIN note; the retry button
        // is absent after a good load.
        assertTrue(screen, screen.contains("Välj profil\nDin egen lista. Dina egna filmkvällar.\nAnna\nVuxen · PIN\nOlle\nBarn · 7 år"));
        assertTrue(screen, screen.contains("+ Vuxenprofil") && screen.contains("Hantera profiler"));
        assertFalse(screen, screen.contains("Försök igen"));
    }

    @Test
    public void aChildProfileOpens() {
        // A child profile opens without a PIN dialog and returns RESULT_OK, and the server records
        // it as selected.
        ProfileActivity activity = chooser("anna@example.se", "plus1234");
        tile(activity, "p-olle");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("p-olle", ApiClient.INSTANCE.getAccount(cookie, false).selectedProfile);
    }

    @Test
    public void anAdultProfileAsksForThePinRefusesAWrongOneAndOpensWithTheRightOne() {
        ProfileActivity activity = chooser("anna@example.se", "plus1234");
        tile(activity, "p-anna");
        assertTrue(dialogText().contains("Ange PIN-koden för att öppna vuxenprofilen."));
        // A wrong PIN keeps the chooser open and leaves no profile selected; the right one
        // finishes with RESULT_OK.
        answer(activity, DialogInterface.BUTTON_POSITIVE, "Fyra siffror", "1111");
        assertTrue(dialogText(), dialogText().contains("Fel PIN-kod."));
        assertFalse(activity.isFinishing());
        assertNull(ApiClient.INSTANCE.getAccount(cookie, false).selectedProfile);

        tile(activity, "p-anna");
        answer(activity, DialogInterface.BUTTON_POSITIVE, "Fyra siffror", "2580");
        assertTrue(activity.isFinishing());
        int result = shadowOf(activity).getResultCode();
        assertEquals(Activity.RESULT_OK, result);
        // Back in MainActivity the library loads for Anna: the title rated 15 is in it.
        shadowOf(main).receiveResult(started.intent, result, null);
        waitFor(() -> !main.items.isEmpty());
        assertEquals("Anna", main.currentProfile.profileName);
        boolean adultTitle = false;
        for (LibraryItem item : main.items) {
            adultTitle |= item.title.equals("Nattåget");
        }
        assertTrue(adultTitle);
    }

    @Test
    public void withoutPlusAChildProfileIsRefused() {
        // This account's Plus has lapsed: a child tile shows a refusal while an adult tile still
        // opens.
        ProfileActivity activity = chooser("cecilia@example.se", "utgangen1");
        assertTrue(screenText(activity).contains("DCO Plus har löpt ut. Öppna en vuxenprofil för att fortsätta."));
        tile(activity, "p-ture");
        assertTrue(dialogText(), dialogText().contains("Barnprofiler kräver"));
        assertFalse(activity.isFinishing());
        assertNull(ApiClient.INSTANCE.getAccount(cookie, false).selectedProfile);
        // The adult profile still opens.
        tile(activity, "p-cecilia");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void manageModeAddsEditsAndDeletesAProfile() {
        ProfileActivity activity = chooser("anna@example.se", "plus1234");
        click(activity, "Hantera profiler");
        assertTrue(screenText(activity).contains("Hantera profiler\nVälj en profil att ändra"));

        // A new child profile gets age 7 when the form sets none, and its tile appears at once.
        click(activity, "+ Barnprofil");
        assertTrue(dialogText().contains("Ny barnprofil"));
        answer(activity, DialogInterface.BUTTON_POSITIVE, "Namn", "Lisa", "Föräldra-PIN", "2580");
        ViewerProfile added = heldProfile("Lisa");
        assertNotNull(added);
        assertTrue(added.child);
        assertEquals(7, added.maxAge);
        assertTrue(screenText(activity).contains("Lisa\nBarn · 7 år"));

        // Editing the same profile by id renames it on the server, leaving no profile under the
        // old name.
        tile(activity, added.id);
        assertTrue(dialogText().contains("Ändra Lisa"));
        answer(activity, DialogInterface.BUTTON_POSITIVE, "Namn", "Lisen", "Föräldra-PIN", "2580");
        assertNotNull(heldProfile("Lisen"));
        assertNull(heldProfile("Lisa"));

        tile(activity, added.id);
        // The edit form's neutral button leads to the delete confirmation, which needs the parent
        // PIN; afterwards two profiles remain.
        press(dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(dialogText().contains("Ta bort Lisen?"));
        answer(activity, DialogInterface.BUTTON_POSITIVE, "Föräldra-PIN", "2580");
        assertNull(heldProfile("Lisen"));
        assertEquals(2, held().profiles.size());
        assertFalse(screenText(activity).contains("Lisen"));

        // Back leaves manage mode and keeps the chooser open.
        activity.onBackPressed();
        assertTrue(screenText(activity).contains("Välj profil"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void manageModeRefusesAWrongPinAndTheLastAdult() {
        ProfileActivity activity = chooser("anna@example.se", "plus1234");
        click(activity, "Hantera profiler");
        click(activity, "+ Vuxenprofil");
        AlertDialog form = dialog();
        // A two-digit PIN is caught in the form: the field shows an error and the dialog stays
        // open without a server call, so the next answer resubmits the same form.
        answer(activity, DialogInterface.BUTTON_POSITIVE, "Namn", "Per", "Föräldra-PIN", "12");
        assertEquals("Ange fyra siffror", field(form, "Föräldra-PIN").getError().toString());
        assertTrue(form.isShowing());
        answer(activity, DialogInterface.BUTTON_POSITIVE, "Föräldra-PIN", "1111");
        assertTrue(dialogText(), dialogText().contains("Fel PIN-kod."));
        assertNull(heldProfile("Per"));

        // Deleting the only adult profile is refused by the server even with the right PIN.
        tile(activity, "p-anna");
        press(dialog(), DialogInterface.BUTTON_NEUTRAL);
        answer(activity, DialogInterface.BUTTON_POSITIVE, "Föräldra-PIN", "2580");
        assertTrue(dialogText(), dialogText().contains("Den sista vuxenprofilen kan inte tas bort."));
        assertNotNull(heldProfile("Anna"));
    }

    @Test
    public void thePinIsChangedRemovedAndSet() {
        ProfileActivity activity = chooser("anna@example.se", "plus1234");
        click(activity, "Hantera profiler");

        click(activity, "Ändra eller ta bort PIN");
        // A wrong current PIN and a mismatched repeat are each refused; only the third attempt
        // changes the PIN to 1234.
        answer(activity, DialogInterface.BUTTON_POSITIVE, "Nuvarande PIN", "1111", "Ny PIN (4 siffror)", "1234", "Upprepa PIN", "1234");
        assertTrue(dialogText(), dialogText().contains("Fel PIN-kod."));
        click(activity, "Ändra eller ta bort PIN");
        answer(activity, DialogInterface.BUTTON_POSITIVE, "Nuvarande PIN", "2580", "Ny PIN (4 siffror)", "1234", "Upprepa PIN", "1243");
        assertTrue(dialogText(), dialogText().contains("PIN-koderna stämmer inte överens."));
        click(activity, "Ändra eller ta bort PIN");
        answer(activity, DialogInterface.BUTTON_POSITIVE, "Nuvarande PIN", "2580", "Ny PIN (4 siffror)", "1234", "Upprepa PIN", "1234");
        assertTrue(opensWith("1234") && !opensWith("2580"));

        click(activity, "Ändra eller ta bort PIN");
        // The neutral button removes the PIN given the current one; the adult tile then shows no
        // PIN note and the button offers to add one.
        answer(activity, DialogInterface.BUTTON_NEUTRAL, "Nuvarande PIN", "1234");
        assertFalse(held().hasPin);
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("Lägg till PIN (frivilligt)") && screen.contains("Anna\nVuxen\n"));

        click(activity, "Lägg till PIN (frivilligt)");
        // With no PIN set, the form has no current PIN field and only asks for the new one twice.
        assertNull(findHint(dialog().getWindow().getDecorView(), "Nuvarande PIN"));
        answer(activity, DialogInterface.BUTTON_POSITIVE, "Ny PIN (4 siffror)", "4321", "Upprepa PIN", "4321");
        assertTrue(held().hasPin);
        assertTrue(screenText(activity).contains("Ändra eller ta bort PIN"));
        assertTrue(opensWith("4321") && !opensWith("1234"));
    }

    @Test
    public void withoutACookieTheLoadAsksToSignInAndTryAgainLoads() {
        // Started without the intent MainActivity would give, and before any sign-in: the load
        // asks to sign in again and offers a retry, which loads the tiles once signed in.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, new Intent(context(), ProfileActivity.class)).setup().get();
        waitFor(() -> !activity.loading);
        assertTrue(dialogText(), dialogText().contains("Logga in igen."));
        assertTrue(screenText(activity).contains("Försök igen"));
        cookie = signIn("anna@example.se", "plus1234");
        click(activity, "Försök igen");
        waitFor(() -> !activity.loading);
        assertTrue(screenText(activity).contains("Olle\nBarn · 7 år"));
    }

    /** The optional parent PIN of a free account without profiles keeps no chooser in the way. */
    @Test
    public void aFreeAccountWithAPinAndNoProfilesOpensItsLibrary() throws Exception {
        cookie = register("Greta", "greta@example.se", "gratis123");
        // Sets a parent PIN through the pin action, then stores the session under the preferences
        // key MainActivity reads on start.
        ApiClient.INSTANCE.fetchProfiles(cookie, "pin", new JSONObject().put("newPin", "4321").put("confirmPin", "4321"));
        context().getSharedPreferences("dco_stream_android", 0).edit().putString("account_cookie_v2", cookie).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.currentProfile != null && !main.loading);
        // No chooser is requested, yet a profile is current and the library has items.
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
        assertFalse(main.items.isEmpty());
    }
}
