/*
 * Runs one of several UI or background steps chosen by kind, each with a target, a data value and
 * a notify flag. Kind 0 delivers an update-check result to the screen of an UpdateChecker. Kind 1
 * runs a profile action and posts kind 2 to the UI thread, which renders or closes the profile
 * screen. Any kind other than 0 to 3 sends a watchlist request and posts kind 3, which updates the
 * title screen. Each background step turns a thrown Throwable into a kotlin.Result.Failure, so its
 * UI step still runs and can tell success from failure by the data's type.
 */
package app.ui;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

import org.json.JSONObject;

import se.sytania.dcostream.ProfileActivity;
import se.sytania.dcostream.TitleActivity;

public final class ActivityTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;
    /**
     * Its meaning depends on kind: in 0 it allows the dialog or toast without window focus, in 1
     * and 2 it makes a success close the screen, and in the watchlist kinds it is the saved value
     * that is sent and stored.
     */
    public final boolean notify;

    public ActivityTask(int kind, Object target, Object data, boolean notify) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.notify = notify;
    }

    /**
     * Fixes kind 1, with the action as target and the profile screen as data, which is the layout
     * run() expects for that kind.
     */
    public ActivityTask(kotlin.jvm.functions.Function0 action, ProfileActivity profileActivity, boolean notify) {
        this.kind = 1;
        this.target = (kotlin.jvm.internal.Lambda) action;
        this.data = profileActivity;
        this.notify = notify;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                UpdateChecker updateChecker = (UpdateChecker) target;
                // Cleared before the liveness checks, so a later check can start even when this
                // result is dropped.
                updateChecker.checking = false;
                if (updateChecker.destroyed) {
                    return;
                }
                Activity activity = updateChecker.activity;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                // Any result that is not a Result.Failure is treated as an AndroidRelease.
                if (!(data instanceof kotlin.Result.Failure)) {
                    AndroidRelease androidRelease = (AndroidRelease) data;
                    // Without window focus and without notify, the result is dropped and
                    // checked_at is left unchanged, so the next automatic check is not held back
                    // by the six-hour limit.
                    if (activity.hasWindowFocus() || notify) {
                        updateChecker.prefs.edit().putLong("checked_at", System.currentTimeMillis()).apply();
                        boolean supported = Build.VERSION.SDK_INT >= androidRelease.minSdk;
                        // Example: versionCode 75 on a device that meets minSdk shows the dialog.
                        // versionCode 75 below minSdk gives the newer-Android toast, and
                        // versionCode 74 or lower gives the up-to-date toast, each only when
                        // notify is set.
                        if (androidRelease.versionCode > 74 && supported) {
                            androidx.appcompat.app.AlertDialog dialog = updateChecker.dialog;
                            // Only one update dialog is kept: an earlier one is dismissed before
                            // the new one is stored in updateChecker.dialog.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle("DCO Stream " + androidRelease.versionName + " finns tillgänglig");
                            builder.P.mMessage = "Du har version 1.16.5. Ladda ner uppdateringen för att få den senaste versionen. Installationen bekräftar du själv på enheten.";
                            builder.setPositiveButton("Uppdatera", new DialogClickHandler(0, updateChecker, androidRelease));
                            builder.setNegativeButton("Senare", null);
                            updateChecker.dialog = builder.show();
                        } else if (notify) {
                            String text = androidRelease.versionCode > 74 ? "Uppdateringen kräver en nyare Android-version." : "Du har senaste versionen: 1.16.5";
                            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // Failures show a toast only when notify is set, and a failure never writes
                // checked_at.
                if (!(data instanceof kotlin.Result.Failure) || !notify) {
                    return;
                }
                Toast.makeText(activity, "Kunde inte söka efter uppdateringar. Försök igen senare.", Toast.LENGTH_LONG).show();
                return;
            }
            case 1: {
                kotlin.jvm.internal.Lambda action = (kotlin.jvm.internal.Lambda) target;
                Activity activity = (ProfileActivity) data;
                Object result;
                try {
                    // The action runs on whichever thread calls run(). Its outcome then goes to
                    // the UI thread as kind 2 with the same notify flag.
                    result = ((kotlin.jvm.functions.Function0) action).invoke();
                } catch (Throwable th) {
                    result = kotlin.ResultKt.createFailure(th);
                }
                activity.runOnUiThread(new ActivityTask(2, activity, result, notify));
                return;
            }
            case 2: {
                ProfileActivity profileActivity = (ProfileActivity) target;
                // A result that arrives while the screen is finishing is dropped, and loading
                // stays set.
                if (profileActivity.isFinishing() || profileActivity.isDestroyed()) {
                    return;
                }
                profileActivity.loading = false;
                if (!(data instanceof kotlin.Result.Failure)) {
                    ProfileStatus profileStatus = (ProfileStatus) data;
                    if (notify) {
                        // With notify set, success closes the screen instead of re-rendering.
                        profileActivity.setResult(Activity.RESULT_OK);
                        profileActivity.finish();
                    } else {
                        profileActivity.render(profileStatus);
                    }
                }
                // On failure the screen is re-rendered from its existing state. A dialog then
                // shows the ValidationException message, a fallback when that message is null, or
                // a generic connection text for any other error.
                Throwable error = data instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) data).exception : null;
                if (error != null) {
                    profileActivity.render(profileActivity.state);
                    String message = "Kunde inte ansluta. Försök igen.";
                    if (error instanceof ValidationException) {
                        String errorMessage = error.getMessage();
                        message = errorMessage == null ? "Försök igen." : errorMessage;
                    }
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(profileActivity);
                    builder.P.mMessage = message;
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }
                return;
            }
            case 3: {
                TitleActivity titleActivity = (TitleActivity) target;
                if (titleActivity.isDestroyed() || titleActivity.isFinishing()) {
                    return;
                }
                titleActivity.savingToList = false;
                if (!(data instanceof kotlin.Result.Failure)) {
                    LibraryItem libraryItem = titleActivity.item;
                    if (libraryItem == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                    // On success the stored item is replaced by a copy that carries notify, so it
                    // matches the value that was sent.
                    titleActivity.item = LibraryItem.copy(libraryItem, 0.0d, notify, 268431359);
                }
                if (data instanceof kotlin.Result.Failure) {
                    Toast.makeText(titleActivity, "Listan kunde inte sparas.", Toast.LENGTH_LONG).show();
                }
                // The content is rebuilt after both outcomes.
                titleActivity.buildContent(true);
                return;
            }
            default: {
                TitleActivity titleActivity = (TitleActivity) target;
                String cookie = (String) data;
                Object result;
                try {
                    ApiClient dcoClient = ApiClient.INSTANCE;
                    LibraryItem libraryItem = titleActivity.item;
                    // An uninitialized item throws inside the try, so it reaches the title screen
                    // as a failure toast instead of escaping this thread.
                    if (libraryItem == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                    String id = libraryItem.id;
                    // The body carries the item id and notify as "saved". The response is not
                    // read: success only means no exception was thrown.
                    dcoClient.sendRequest("/api/watchlist", cookie, new JSONObject().put("id", id).put("saved", notify), false);
                    result = kotlin.Unit.INSTANCE;
                } catch (Throwable th) {
                    result = kotlin.ResultKt.createFailure(th);
                }
                // The same notify value is forwarded, so kind 3 copies the item with the state
                // that was sent.
                titleActivity.runOnUiThread(new ActivityTask(3, titleActivity, result, notify));
                return;
            }
        }
    }
}
