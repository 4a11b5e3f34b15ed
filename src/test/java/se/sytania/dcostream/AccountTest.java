package se.sytania.dcostream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.ui.ApiClient;
import app.ui.UpdateChecker;
import app.ui.ValidationException;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The "Konto" page and its actions, and the TV sign-in with a phone. */
@RunWith(RobolectricTestRunner.class)
public final class AccountTest extends AppTest {
    /** The launcher with the stored cookie, after the account, the library and the update check are loaded. */
    private static MainActivity account() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);
        click(activity.root, "Konto");
        assertEquals("Konto", activity.page);
        return activity;
    }

    private static void settle(MainActivity activity) {
        waitFor(() -> activity.currentProfile != null && !activity.loading && !((UpdateChecker) activity.updateChecker.getValue()).checking);
    }

    private static void click(View root, String label) {
        View view = findText(root, label);
        assertNotNull(label, view);
        view.performClick();
        waitFor(() -> true);
    }

    /** The class name of the screen that the activity started last. */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static AlertDialog dialog(String title) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static int status(String path, String cookie) {
        try {
            ApiClient.INSTANCE.sendRequest(path, cookie, null);
            return 200;
        } catch (Throwable e) {
            return e instanceof ValidationException ? ((ValidationException) e).errorCode : -1;
        }
    }

    @Test
    public void eachAccountEntryOpensItsScreenOrDialog() {
        String cookie = signIn("bertil@example.se", "gratis123");
        MainActivity activity = account();
        View root = activity.root;
        String page = screenText(activity);
        assertTrue(page, page.contains("bertil@example.se") && page.contains("Gratis · med annonser") && page.contains("Server: Vardagsrummet · online"));
        Object[][] screens = {{"Byt profil", ProfileActivity.class}, {"Nedladdningar", DownloadsActivity.class},
                {"Säkerhetskopiera och återställ", BackupActivity.class}, {"Integritetspolicy", PrivacyActivity.class}, {"Musik", MusicActivity.class}};
        for (Object[] entry : screens) {
            click(root, (String) entry[0]);
            assertEquals((String) entry[0], ((Class<?>) entry[1]).getName(), started(activity));
        }
        click(root, "Live TV");
        Intent live = shadowOf(activity).peekNextStartedActivity();
        assertEquals(LiveTvActivity.class.getName(), started(activity));
        assertEquals(cookie, live.getStringExtra("cookie"));

        click(root, "Uppdatera biblioteket");
        assertTrue(activity.loading);
        settle(activity);
        assertEquals("Konto", activity.page);
        ShadowAlertDialog.reset();
        click(root, "Kontrollera serverstatus");
        dialog("Serverstatus").dismiss();
        click(root, "Sök efter uppdateringar");
        assertEquals("Söker efter uppdateringar …", ShadowToast.getTextOfLatestToast());
        dialog("DCO Stream 1.16.6 finns tillgänglig").dismiss();
        click(root, "Radera kontot");
        dialog("Radera kontot permanent?").dismiss();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signOutShowsTheSignInFormAndTheServerDropsTheCookie() {
        String cookie = signIn("bertil@example.se", "gratis123");
        MainActivity activity = account();
        assertEquals(200, status("/api/account", cookie));
        click(activity.root, "Logga ut");
        assertNull(activity.currentProfile);
        assertNull(activity.getPrefs().getString(MainActivity.COOKIE, null));
        assertNotNull(findText(activity.root, "E-postadress"));
        assertNull(findText(activity.root, "Konto"));
        waitFor(() -> status("/api/account", cookie) == 401);
    }

    @Test
    public void deleteAccountNeedsTheRightPassword() {
        String cookie = register("Doris Dahl", "doris@example.se", "radera123");
        context().getSharedPreferences("dco_stream_android", 0).edit().putString(MainActivity.COOKIE, cookie).commit();
        MainActivity activity = account();
        click(activity.root, "Radera kontot");
        AlertDialog dialog = dialog("Radera kontot permanent?");
        EditText password = (EditText) shadowOf(dialog).getView();
        View delete = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        delete.performClick();
        assertEquals("Ange ditt lösenord", password.getError().toString());

        password.setText("fel-lösen");
        delete.performClick();
        assertFalse(delete.isEnabled());
        waitFor(delete::isEnabled);
        assertEquals("Fel lösenord.", password.getError().toString());
        assertTrue(dialog.isShowing());
        assertEquals(200, status("/api/account", cookie));

        password.setText("radera123");
        delete.performClick();
        waitFor(() -> activity.currentProfile == null);
        assertFalse(dialog.isShowing());
        assertEquals("Kontot har tagits bort.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getPrefs().getString(MainActivity.COOKIE, null));
        assertNotNull(findText(activity.root, "E-postadress"));
        assertEquals(401, status("/api/account", cookie));
        try {
            ApiClient.INSTANCE.login("doris@example.se", "radera123", null);
            throw new AssertionError("the deleted account still signs in");
        } catch (Exception e) {
            assertEquals("Fel e-postadress eller lösenord.", e.getMessage());
        }
    }

    @Test
    public void serverStatusShowsTheStandInsStateAndTheErrorWhenItIsStopped() throws Exception {
        signIn("bertil@example.se", "gratis123");
        MainActivity activity = account();
        click(activity.root, "Kontrollera serverstatus");
        assertEquals("Servern är ansluten. Biblioteket kan läsas.", shadowOf(dialog("Serverstatus")).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ShadowAlertDialog.reset();
        server.pause();
        try {
            click(activity.root, "Kontrollera serverstatus");
            String message = shadowOf(dialog("Serverstatus")).getMessage().toString();
            assertTrue(message, message.contains("Connection refused"));
        } finally {
            server.listen();
        }
    }

    // ---------------------------------------------------------------------------------------
    // TV sign-in (a TV-sized screen with the leanback feature)

    private static void tv() {
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
    }

    private static DeviceLoginActivity deviceLogin(Intent intent) {
        DeviceLoginActivity activity = Robolectric.buildActivity(DeviceLoginActivity.class, intent).setup().get();
        waitFor(() -> activity.loginSession != null);
        return activity;
    }

    /** The phone's side: a signed-in client approves or denies the code. */
    private static void phone(String code, boolean approve) throws Exception {
        String cookie = ApiClient.INSTANCE.login("bertil@example.se", "gratis123", null);
        ApiClient.INSTANCE.sendRequest("/api/device/approve", cookie, new JSONObject().put("code", code).put("approve", approve));
    }

    /** Lets the 3 s poll delay pass and waits for the poll's answer. */
    private static void poll(DeviceLoginActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> !activity.requesting);
    }

    private static String status(DeviceLoginActivity activity) {
        return activity.statusView.getText().toString();
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    public void tvSignInShowsTheCodeAndAnApprovalOnThePhoneSignsTheTvIn() throws Exception {
        tv();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.root, "Logga in med mobilen (QR-kod)");
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(DeviceLoginActivity.class.getName(), intent.getComponent().getClassName());
        DeviceLoginActivity activity = deviceLogin(intent);
        assertNotNull(findText(activity.getWindow().getDecorView(), "Logga in med mobilen"));
        assertNotNull(activity.qrView.getDrawable());
        String code = activity.loginSession.code;
        assertTrue(code, code.matches("[A-Z2-9]{4}-[A-Z2-9]{4}"));
        assertEquals("Kod: " + code + "\nVäntar på ditt godkännande …", status(activity));

        poll(activity);
        assertFalse(activity.isFinishing());
        assertEquals("Kod: " + code + "\nVäntar på ditt godkännande …", status(activity));
        phone(code, true);
        poll(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        String cookie = result.getStringExtra("cookie");
        assertEquals(200, status("/api/account", cookie));

        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, result);
        waitFor(() -> main.currentProfile != null && !main.loading);
        assertEquals("bertil@example.se", main.currentProfile.email);
        assertEquals(cookie, main.getPrefs().getString(MainActivity.COOKIE, null));
        assertFalse(main.items.isEmpty());
        assertNotNull(findText(main.root, "Konto"));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    public void aDenialOnThePhoneIsShownAndPollingStops() throws Exception {
        tv();
        DeviceLoginActivity activity = deviceLogin(new Intent(context(), DeviceLoginActivity.class));
        phone(activity.loginSession.code, false);
        poll(activity);
        assertEquals("Inloggningen nekades på mobilen.", status(activity));
        assertNull(activity.loginSession);
        assertNull(activity.qrView.getDrawable());
        assertFalse(activity.isFinishing());
        assertFalse(activity.mainHandler.hasCallbacks(activity.pollRunnable));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    public void anExpiredCodeShowsTheExpiryAndNyQrKodStartsOver() {
        tv();
        DeviceLoginActivity activity = deviceLogin(new Intent(context(), DeviceLoginActivity.class));
        String first = activity.loginSession.code;
        server.deviceCodeMs = 0;
        try {
            poll(activity);
        } finally {
            server.deviceCodeMs = 600_000;
        }
        assertEquals("Koden har gått ut. Skapa en ny QR-kod.", status(activity));
        assertNull(activity.loginSession);
        assertNull(activity.qrView.getDrawable());

        click(activity.getWindow().getDecorView(), "Ny QR-kod");
        waitFor(() -> activity.loginSession != null);
        String second = activity.loginSession.code;
        assertNotEquals(first, second);
        assertNotNull(activity.qrView.getDrawable());
        assertEquals("Kod: " + second + "\nVäntar på ditt godkännande …", status(activity));
        poll(activity);
        assertEquals("Kod: " + second + "\nVäntar på ditt godkännande …", status(activity));
    }
}
