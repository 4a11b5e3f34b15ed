/*
 * Turns an integer kind into one action on MainActivity, so one Function0 type can back many
 * buttons and callbacks. invoke switches on the kind fixed at construction. Most kinds navigate,
 * start another activity, open a dialog or queue a server request on the activity's executor, and
 * then return Unit. Kinds 0 and 3 instead return an object to their caller: a new UpdateChecker
 * and the private shared preferences.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import java.io.File;

import se.sytania.dcostream.BackupActivity;
import se.sytania.dcostream.DeviceLoginActivity;
import se.sytania.dcostream.DownloadsActivity;
import se.sytania.dcostream.MainActivity;
import se.sytania.dcostream.PrivacyActivity;

public final class MainActionHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch in invoke. Some kinds share an effect: 4 and 5, 8 and 16, and 14 and 19.
     * Kind 1 and any value outside 0 to 19 both show the filter dialog.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActionHandler(MainActivity mainActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                return new UpdateChecker(mainActivity);
            case 1:
                MainActivity.showFilterDialog(mainActivity);
                return unit;
            case 2:
                // The filter is set to "Alla" and the app goes to "Bibliotek" only when the page
                // or the filter is "Min lista" and the item list is not empty. Every other case,
                // an empty list included, goes to "Konto".
                if (kotlin.jvm.internal.Intrinsics.areEqual(mainActivity.page, "Min lista") || kotlin.jvm.internal.Intrinsics.areEqual(mainActivity.filter, "Min lista")) {
                    if (!mainActivity.items.isEmpty()) {
                        mainActivity.filter = "Alla";
                        mainActivity.navigateTo("Bibliotek");
                    } else {
                        mainActivity.navigateTo("Konto");
                    }
                } else {
                    mainActivity.navigateTo("Konto");
                }
                return unit;
            case 3:
                // Returns the preferences object itself rather than Unit, so the caller receives
                // the "dco_stream_android" store opened in private mode.
                return mainActivity.getSharedPreferences("dco_stream_android", Context.MODE_PRIVATE);
            case 4:
                mainActivity.startActivity(new Intent(mainActivity, DownloadsActivity.class));
                return unit;
            case 5:
                mainActivity.startActivity(new Intent(mainActivity, DownloadsActivity.class));
                return unit;
            case 6:
                mainActivity.startActivity(new Intent(mainActivity, BackupActivity.class));
                return unit;
            case 7:
                ((UpdateChecker) mainActivity.updateChecker.getValue()).checkForUpdates(true);
                return unit;
            case 8:
                mainActivity.startActivity(new Intent(mainActivity, PrivacyActivity.class));
                return unit;
            case 9:
                // The getClass call has no effect except failing on a null activity.
                mainActivity.getClass();
                EditText editText = new EditText(mainActivity);
                editText.setHint("Bekräfta med ditt lösenord");
                // Text input with the password variation, so the typed text is masked.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText.setSingleLine();
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mainActivity).setTitle("Radera kontot permanent?");
                // Writing mMessage on the builder's parameters sets the dialog message directly.
                builder.P.mMessage = "Ditt konto, alla kontosessioner och serverkopplingen tas bort. Filmer, Min lista och historik på din egen dator finns kvar och kan raderas lokalt. Åtgärden kan inte ångras.";
                androidx.appcompat.app.AlertDialog.Builder builderWithView = builder.setView(editText);
                builderWithView.setNegativeButton("Avbryt", null);
                // Both buttons get null listeners here. The show listener registered below is
                // handed the password field, the dialog and the activity.
                builderWithView.setPositiveButton("Radera permanent", null);
                androidx.appcompat.app.AlertDialog dialog = builderWithView.create();
                dialog.setOnShowListener(new PasswordDialogShowListener(editText, dialog, mainActivity));
                dialog.show();
                return unit;
            case 10:
                // The cookie is read before its preference entry is removed, so the request queued
                // at the end can still carry it after local state is cleared.
                String cookie = mainActivity.getPrefs().getString("account_cookie_v2", null);
                mainActivity.requestCounter++;
                mainActivity.getPrefs().edit().remove("account_cookie_v2").remove("offline_profile").apply();
                File offlineDir = new File(mainActivity.getFilesDir(), "offline-library");
                // mkdirs makes sure the directory exists. listFiles can still return null, for
                // example on an I/O error, and the empty-array fallback keeps the loop from
                // failing.
                offlineDir.mkdirs();
                File[] listFiles = offlineDir.listFiles();
                if (listFiles == null) {
                    listFiles = new File[0];
                }
                for (File entry : listFiles) {
                    entry.delete();
                }
                // Session fields go back to their signed-out values and the screen is redrawn
                // before any network call, so the change does not wait on the server.
                mainActivity.profileChosen = false;
                mainActivity.currentProfile = null;
                mainActivity.serverStatus = null;
                mainActivity.items = kotlin.collections.CollectionsKt.emptyList();
                mainActivity.password = "";
                mainActivity.query = "";
                mainActivity.page = "Hem";
                mainActivity.loginError = null;
                mainActivity.loggingIn = false;
                mainActivity.render();
                if (cookie != null) {
                    // A ServerRequestRunnable with kind 0 and the old cookie is queued only when a
                    // cookie had been stored.
                    mainActivity.executor.execute(new ServerRequestRunnable(mainActivity, cookie, 0));
                }
                return unit;
            case 11:
                mainActivity.openProfiles();
                return unit;
            case 12:
                mainActivity.filter = "Min lista";
                mainActivity.navigateTo("Bibliotek");
                return unit;
            case 13:
                String statusCookie = mainActivity.getPrefs().getString("account_cookie_v2", null);
                if (statusCookie != null) {
                    // Queues the same runnable type with kind 1, again only when a cookie is
                    // stored.
                    mainActivity.executor.execute(new ServerRequestRunnable(mainActivity, statusCookie, 1));
                }
                return unit;
            case 14:
                mainActivity.refreshLibrary(false);
                return unit;
            case 15:
                mainActivity.selectItem(null);
                return unit;
            case 16:
                mainActivity.startActivity(new Intent(mainActivity, PrivacyActivity.class));
                return unit;
            case 17:
                mainActivity.deviceLoginLauncher.launch(new Intent(mainActivity, DeviceLoginActivity.class));
                return unit;
            case 18:
                View view = mainActivity.root;
                if (view == null) {
                    // root is a late-initialised property, so reading it before it is set throws
                    // here instead of yielding null.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                // The home tab is looked up by its "nav_Hem" tag. If no view carries that tag,
                // focus stays where it is.
                View homeTab = view.findViewWithTag("nav_Hem");
                if (homeTab != null) {
                    homeTab.requestFocus();
                }
                return unit;
            case 19:
                mainActivity.refreshLibrary(false);
                return unit;
            default:
                MainActivity.showFilterDialog(mainActivity);
                return unit;
        }
    }
}
