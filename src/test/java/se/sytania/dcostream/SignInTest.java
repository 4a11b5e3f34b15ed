/*
 * Drives MainActivity under Robolectric against the test server to check sign-in: the login screen
 * over the server's slides, form submission, wrong passwords and the captcha, the profile chooser,
 * the expired-Plus notice, and loading with a stored, refused or unreachable cookie. Each test
 * builds a fresh activity with start(), waits with waitFor until flags such as loading and
 * loggingIn settle, then checks fields, the stored cookie, shown dialogs and activities started
 * for a result. The helpers views and dialog look things up the way a user would see them. Results
 * of child screens go back through receiveResult on the intent that started them.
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
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.ApiClient;
import app.ui.CaptchaWebViewClient;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The client against the stand-in, the start, sign-in, captcha and the account load. */
@RunWith(RobolectricTestRunner.class)
public final class SignInTest extends AppTest {
    /**
     * setup() takes the activity through create, start and resume, so its first load is already
     * running when this returns; the tests still wait for it to end.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads the stored account cookie straight from the app's preferences with mode 0; null means
     * nobody is signed in, which is how sign-out and failed sign-in are checked.
     */
    private static String cookie() {
        return context().getSharedPreferences("dco_stream_android", 0).getString("account_cookie_v2", null);
    }

    /** Types into the form's fields and clicks its "Logga in" button, as a user would. */
    private static void submit(MainActivity activity, String email, String password) {
        // The form is filled only after the slides have arrived, which the tests take as the
        // sign-in screen being built.
        waitFor(() -> !activity.loginSlides.isEmpty());
        // Order matters: in depth-first layout order, index 0 gets the email and index 1 the
        // password.
        List<View> fields = views(activity.body, EditText.class, null);
        ((EditText) fields.get(0)).setText(email);
        ((EditText) fields.get(1)).setText(password);
        // get(0) throws if no visible button carries exactly this text, so the test fails early
        // when the form is not showing.
        views(activity.body, Button.class, "Logga in").get(0).performClick();
        // Returns only once the attempt has ended, so callers can check cookie, profile and error
        // right away.
        waitFor(() -> !activity.loggingIn);
    }

    /** The visible views of a type (and text), depth first. */
    private static List<View> views(View view, Class<?> type, String text) {
        List<View> out = new ArrayList<>();
        // A hidden view cuts off its whole subtree, so children of an invisible container are
        // never returned even when they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // The cast to TextView runs only when text is non-null, so text may only be given for
        // TextView types such as Button or EditText; contentEquals needs an exact match, so "Logga
        // in" does not match "Logga in igen".
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), type, text));
            }
        }
        return out;
    }

    private static AlertDialog dialog(String title) {
        // Scans the dialogs shown since the last ShadowDialog.reset and returns the first
        // AlertDialog with exactly this title, or null, which lets waitFor poll for it.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && title.contentEquals(shadowOf((AlertDialog) shown).getTitle())) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    private static Intent startedForResult(MainActivity activity, Class<?> type) {
        // Consumes the next start-for-result in the queue, so a second call sees the one after it;
        // a null fails with a message instead of a NullPointerException.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
        // Compares the explicit component's class name; an intent without a component would throw
        // here.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    @Test
    public void serverStatusButtonAsksTheStandInThroughTheClient() {
        // Signing in first makes the account page reachable; the button asks the server through
        // ApiClient and its answer appears as the dialog's message.
        signIn("bertil@example.se", "gratis123");
        MainActivity activity = start();
        waitFor(() -> activity.currentProfile != null);
        activity.navigateTo("Konto");
        views(activity.body, Button.class, "Kontrollera serverstatus").get(0).performClick();
        waitFor(() -> dialog("Serverstatus") != null);
        assertEquals("Servern är ansluten. Biblioteket kan läsas.", shadowOf(dialog("Serverstatus")).getMessage().toString());
    }

    @Test
    public void withoutCookieTheSignInScreenShowsOverTheServersSlides() {
        MainActivity activity = start();
        // Waits for a slide caption sent by the server, showing the slides are on screen behind
        // the form.
        waitFor(() -> screenText(activity).contains("Nattåget · Bilder: TMDB"));
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("Använd e-postadressen och lösenordet för ditt Acme-konto."));
        assertEquals(1, views(activity.body, Button.class, "Logga in").size());
        assertEquals(1, views(activity.body, Button.class, "Integritetspolicy").size());
        assertNull(activity.currentProfile);
        // The server supplies exactly three slides for the login screen.
        assertEquals(3, activity.loginSlides.size());
    }

    @Test
    public void withStoredCookieTheAccountAndLibraryLoad() {
        signIn("bertil@example.se", "gratis123");
        MainActivity activity = start();
        // Waiting on loading as well ensures the library fetch has finished before items are read.
        waitFor(() -> activity.currentProfile != null && !activity.loading);
        assertEquals("bertil@example.se", activity.currentProfile.email);
        assertFalse(activity.items.isEmpty());
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("Filmer") && screen.contains(activity.items.get(0).title));
        assertNull(activity.loginError);
    }

    @Test
    public void formSignsInAPlusAccountThroughTheProfileChooserToItsLibrary() {
        MainActivity activity = start();
        submit(activity, "anna@example.se", "plus1234");
        String cookie = cookie();
        assertNotNull(cookie);
        assertEquals("anna@example.se", activity.currentProfile.email);
        // A Plus account gets the profile chooser started for a result, and the library stays
        // empty until a profile is picked.
        Intent chooser = startedForResult(activity, ProfileActivity.class);
        assertTrue(activity.items.isEmpty());
        // The chooser picks a profile on the server and answers OK.
        ApiClient.INSTANCE.selectProfile(cookie, "p-anna", "2580");
        // Answering RESULT_OK makes the activity reload the account, now with the selected
        // profile, whose name and library are checked next.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        waitFor(() -> !activity.items.isEmpty() && !activity.loading);
        assertEquals("Anna", activity.currentProfile.profileName);
        assertTrue(screenText(activity).contains(activity.items.get(0).title));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        MainActivity activity = start();
        // A wrong password leaves neither cookie nor profile; the server's message is both kept in
        // loginError and rendered on screen.
        submit(activity, "bertil@example.se", "fel-losen");
        assertNull(activity.currentProfile);
        assertNull(cookie());
        assertEquals("Fel e-postadress eller lösenord.", activity.loginError);
        assertNotNull(findText(activity.body, "Fel e-postadress eller lösenord."));
        assertEquals(1, views(activity.body, Button.class, "Logga in").size());
        // The typed email survives the rebuilt form, so the user only has to retype the password.
        assertEquals("bertil@example.se", ((EditText) views(activity.body, EditText.class, null).get(0)).getText().toString());
    }

    @Test
    public void repeatedFailuresBringTheCaptchaAndItsTokenSignsIn() throws Exception {
        register("Dora", "dora@example.se", "dora1234");
        MainActivity activity = start();
        // Three wrong passwords in a row start no captcha screen.
        for (int i = 0; i < 3; i++) {
            submit(activity, "dora@example.se", "fel" + i);
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
        }
        // The fourth attempt, even with the right password, is answered with the captcha screen
        // instead of a sign-in.
        submit(activity, "dora@example.se", "dora1234");
        assertNull(activity.currentProfile);
        Intent captchaIntent = startedForResult(activity, CaptchaActivity.class);
        // The captcha screen: solve its sum on the stand-in, then the page navigates to /captcha/done#token.
        ActivityController<CaptchaActivity> captcha = Robolectric.buildActivity(CaptchaActivity.class, captchaIntent).setup();
        String token = solveCaptcha();
        // The token travels in the URL fragment after #, as the page itself navigates.
        Uri done = Uri.parse(server.baseUrl() + "/captcha/done#" + token);
        // A bare request object lets shouldOverrideUrlLoading be called directly without the web
        // view loading anything.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return done; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // True means the client intercepted the done URL on the server's base; it must also finish
        // the captcha activity with a result.
        assertTrue(new CaptchaWebViewClient(Uri.parse(server.baseUrl()), captcha.get()).shouldOverrideUrlLoading(captcha.get().web, request));
        assertTrue(captcha.get().isFinishing());
        ShadowActivity shadowCaptcha = shadowOf(captcha.get());
        // The captcha's result code and intent are passed back unchanged, after which MainActivity
        // completes the sign-in with the token.
        shadowOf(activity).receiveResult(captchaIntent, shadowCaptcha.getResultCode(), shadowCaptcha.getResultIntent());
        waitFor(() -> activity.currentProfile != null && !activity.loading);
        assertEquals("dora@example.se", activity.currentProfile.email);
        assertNotNull(cookie());
        assertTrue(screenText(activity).contains(activity.items.get(0).title));
    }

    /** What the captcha page does: read the sum, post the answer, get the token. */
    private static String solveCaptcha() throws Exception {
        String page;
        // Fetches the captcha page as HTML, just as the web view would load it.
        try (InputStream in = new URL(server.baseUrl() + "/captcha").openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher id = Pattern.compile("name=\"id\" value=\"([^\"]+)\"").matcher(page);
        Matcher sum = Pattern.compile("Vad är (\\d+) \\+ (\\d+)\\?").matcher(page);
        // Both patterns must match or the test fails; && short-circuits, so sum.find() only runs
        // after the id matched.
        assertTrue(id.find() && sum.find());
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "/captcha/verify").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        // The answer is the sum of the two captured numbers, sent as a string: "Vad är 3 + 4?"
        // gives "7".
        String answer = String.valueOf(Integer.parseInt(sum.group(1)) + Integer.parseInt(sum.group(2)));
        post.getOutputStream().write(new JSONObject().put("id", id.group(1)).put("answer", answer).toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream sends the JSON body and throws on an error status, so a wrong answer
        // fails with an IOException; otherwise the reply's token field is returned.
        try (InputStream in = post.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("token");
        }
    }

    @Test
    public void expiredPlusNoticeShowsOncePerAccountAndExpiry() {
        signIn("cecilia@example.se", "utgangen1");
        MainActivity first = start();
        // The notice appears while the loading dialog is still set, and the chooser waits until it
        // is dismissed.
        waitFor(() -> first.loadingDialog != null);
        AlertDialog notice = dialog("DCO Plus har gått ut");
        assertEquals("Ditt DCO Plus har gått ut. Nedladdningar och barnprofiler kräver DCO Plus.", shadowOf(notice).getMessage().toString());
        assertNull(shadowOf(first).getNextStartedActivityForResult());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posts, after which the loading dialog is
        // cleared and the profile chooser starts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(first.loadingDialog);
        startedForResult(first, ProfileActivity.class);
        // The seen flag is keyed by email plus expiry value, so a different expiry for the same
        // account would show the notice again.
        String key = "plus_expiry.cecilia@example.se." + first.currentProfile.plusExpiredAt;
        assertTrue(first.getPrefs().getBoolean(key, false));

        // Clearing the shown-dialog list makes dialog() see only what the second launch shows.
        ShadowDialog.reset();
        MainActivity second = start();
        waitFor(() -> second.currentProfile != null);
        assertNull(second.loadingDialog);
        assertNull(dialog("DCO Plus har gått ut"));
        startedForResult(second, ProfileActivity.class);
    }

    @Test
    public void unreachableServerKeepsTheCookieAndOffersTheDownloads() {
        String cookie = signIn("bertil@example.se", "gratis123");
        // Port 1 on localhost refuses connections, giving a network failure rather than an HTTP
        // error.
        pointAt("http://127.0.0.1:1");
        MainActivity activity = start();
        waitFor(() -> activity.loginError != null && !activity.loading);
        assertNull(activity.currentProfile);
        // A network failure keeps the stored cookie, unlike the refused load below, and offers the
        // downloads button instead.
        assertEquals(cookie, cookie());
        assertNotNull(findText(activity.body, "Kunde inte ansluta. Kontrollera nätverket och försök igen."));
        assertEquals(1, views(activity.body, Button.class, "Nedladdningar").size());
    }

    @Test
    public void unauthorizedAccountLoadSignsOut() {
        String cookie = signIn("bertil@example.se", "gratis123");
        // Logging out on the server ends the session while the app still holds the cookie, so the
        // next account load is refused.
        ApiClient.INSTANCE.sendRequest("/api/logout", cookie, new JSONObject(), false);
        MainActivity activity = start();
        // The refused load clears the cookie and brings the form back with a renewal message.
        waitFor(() -> cookie() == null && !activity.loading);
        assertNull(activity.currentProfile);
        assertEquals("Inloggningen behöver förnyas. Kontrollera dina uppgifter.", activity.loginError);
        assertNotNull(findText(activity.body, "Inloggningen behöver förnyas. Kontrollera dina uppgifter."));
        assertEquals(1, views(activity.body, Button.class, "Logga in").size());
    }
}
