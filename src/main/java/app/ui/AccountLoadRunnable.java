/*
 * Applies the outcome of an account load to MainActivity. Results from an older request, or ones
 * that arrive after the activity is finishing or destroyed, are dropped. A failed load with error
 * code 428 opens CaptchaActivity. Otherwise the profile, server status, items and error text are
 * set from the result and from the pending library value. The runnable then does one of the
 * following: it shows a one-time plus-expiry dialog, opens the profile chooser, or returns when
 * nothing changed. If none of these apply, it re-renders, and for the same user it saves and
 * restores RecyclerView states, the browse scroll position and the focus tag around that render.
 */
package app.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import se.sytania.dcostream.CaptchaActivity;
import se.sytania.dcostream.MainActivity;

public final class AccountLoadRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean checkChanged;
    public final boolean failed;
    /**
     * A SessionResult on success, or a kotlin Result.Failure that holds the exception.
     */
    public final Object result;
    /**
     * Either the library item list or a Result.Failure that wraps the library error; null means
     * this load carried no library value.
     */
    public final Object pending;
    public final String previousError;
    /**
     * Compared with activity.requestCounter so that only the newest request is applied.
     */
    public final int requestId;

    public AccountLoadRunnable(MainActivity mainActivity, int requestId, boolean failed, Object result, boolean checkChanged, String previousError, Object pending) {
        this.activity = mainActivity;
        this.requestId = requestId;
        this.failed = failed;
        this.result = result;
        this.checkChanged = checkChanged;
        this.previousError = previousError;
        this.pending = pending;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // A stale or late result returns here without touching any state, so loggingIn keeps its
        // value for the request that is still current.
        if (mainActivity.isDestroyed() || mainActivity.isFinishing() || this.requestId != mainActivity.requestCounter) {
            return;
        }
        mainActivity.loggingIn = false;
        boolean failed = this.failed;
        Object result = this.result;
        if (failed) {
            // The captcha path needs both the failed flag and a ValidationException with code 428;
            // any other failure falls through to the error handling below.
            Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
            ValidationException validationException = error instanceof ValidationException ? (ValidationException) error : null;
            if (validationException != null) {
                Integer code = validationException.errorCode;
                if (code != null && code.intValue() == 428) {
                    // The server asks for a captcha first
                    mainActivity.render();
                    Intent intent = new Intent(mainActivity, CaptchaActivity.class);
                    // Returning here leaves the profile, items and error untouched while the
                    // captcha screen is open.
                    mainActivity.captchaLauncher.launch(intent);
                    return;
                }
            }
        }
        // These snapshots are taken before anything is changed, so that the checkChanged test and
        // the same-user test below compare old values with new ones.
        Object previousProfile = mainActivity.currentProfile;
        Object previousServer = mainActivity.serverStatus;
        List previousItems = mainActivity.items;
        // Cleared so that only an error coming from this result can remain.
        mainActivity.loginError = null;
        Throwable loadError = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        List emptyList = kotlin.collections.CollectionsKt.emptyList();
        if (loadError == null) {
            SessionResult loadedSession = (SessionResult) result;
            mainActivity.currentProfile = loadedSession.user;
            mainActivity.serverStatus = loadedSession.server;
            mainActivity.password = "";
            ((UpdateChecker) mainActivity.updateChecker.getValue()).checkForUpdates(false);
            // Stores the session token and the offline email, profile and child flag; apply()
            // writes them asynchronously.
            mainActivity.getPrefs().edit().putString("account_cookie_v2", loadedSession.token).putString("offline_email", loadedSession.user.email).putString("offline_profile", loadedSession.user.selectedProfile).putBoolean("offline_child", loadedSession.user.childProfile).apply();
            if (!loadedSession.user.plus) {
                // Offline files are only kept for plus accounts
                File file = new File(mainActivity.getFilesDir(), "offline-library");
                file.mkdirs();
                File[] listFiles = file.listFiles();
                // listFiles() returns null when the directory cannot be listed, and the empty
                // array keeps the loop from failing.
                if (listFiles == null) {
                    listFiles = new File[0];
                }
                for (File offlineFile : listFiles) {
                    // Only direct entries are removed; File.delete() does not remove a directory
                    // that still has content.
                    offlineFile.delete();
                }
            }
            if (pending != null) {
                Object library = pending;
                // Only a value that is not a Result.Failure becomes the item list.
                if (!(library instanceof kotlin.Result.Failure)) {
                    mainActivity.items = (List) library;
                }
                Throwable libraryError = library instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) library).exception : null;
                if (libraryError != null) {
                    mainActivity.items = emptyList;
                    // A ValidationException shows its own message; any other library failure shows
                    // a fixed Swedish text.
                    mainActivity.loginError = libraryError instanceof ValidationException ? libraryError.getMessage() : "Biblioteket kunde inte hämtas. Kontrollera serveranslutningen.";
                }
            }
        } else {
            boolean serverError = loadError instanceof ValidationException;
            // Codes 401 and 403 remove the stored cookie and clear the user entirely; a null
            // errorCode is not in the list and takes the else branch.
            if (serverError && kotlin.collections.CollectionsKt.contains(kotlin.collections.CollectionsKt.listOf(new Integer[]{401, 403}), ((ValidationException) loadError).errorCode)) {
                mainActivity.getPrefs().edit().remove("account_cookie_v2").apply();
                mainActivity.currentProfile = null;
                mainActivity.serverStatus = null;
                mainActivity.items = emptyList;
                mainActivity.loginError = "Inloggningen behöver förnyas. Kontrollera dina uppgifter.";
            } else {
                // Other failures keep the current profile and server status but empty the item
                // list.
                mainActivity.items = emptyList;
                mainActivity.loginError = serverError ? loadError.getMessage() : "Kunde inte ansluta. Kontrollera nätverket och försök igen.";
            }
        }
        // While a dialog is stored in loadingDialog, the state above is updated but nothing is
        // rendered.
        if (mainActivity.loadingDialog != null) {
            return;
        }
        AuthenticatedUser authenticatedUser = mainActivity.currentProfile;
        if (authenticatedUser != null && !authenticatedUser.plus) {
            long expiredAt = authenticatedUser.plusExpiredAt;
            // An expiry of 0 or less never shows the notice.
            if (expiredAt > 0) {
                // The key ties the notice to the account and the expiry date
                String key = "plus_expiry." + authenticatedUser.email + "." + expiredAt;
                // The notice appears only while the preference for this key is still false. It
                // cannot be cancelled, and it is stored in loadingDialog, so later runs stop at
                // the check above while that field stays set.
                if (!mainActivity.getPrefs().getBoolean(key, false)) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mainActivity);
                    androidx.appcompat.app.AlertController.AlertParams params = builder.P;
                    params.mTitle = params.mContext.getText(2131820809);
                    params.mMessage = params.mContext.getText(2131820808);
                    params.mCancelable = false;
                    androidx.appcompat.app.AlertDialog create = builder.setPositiveButton(2131820807, new DialogClickHandler(4, mainActivity, key)).create();
                    mainActivity.loadingDialog = create;
                    if (create != null) {
                        create.show();
                        return;
                    }
                    return;
                }
            }
        }
        // The profile chooser takes precedence over the change check and the state-preserving
        // render.
        if (mainActivity.needsProfileChooser()) {
            mainActivity.render();
            mainActivity.openProfiles();
            return;
        }
        // With checkChanged set, a result that leaves profile, server status, items and error all
        // equal does no rendering. For example, a reload that returns the same user and an equal
        // list does nothing.
        if (this.checkChanged) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(previousProfile, mainActivity.currentProfile)) {
                if (kotlin.jvm.internal.Intrinsics.areEqual(previousServer, mainActivity.serverStatus)) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(previousItems, mainActivity.items)) {
                        String loginError = mainActivity.loginError;
                        if (kotlin.jvm.internal.Intrinsics.areEqual(this.previousError, loginError)) {
                            return;
                        }
                    }
                }
            }
        }
        // A null user or a different user gets a plain render, with no list or scroll state
        // carried over.
        if (mainActivity.currentProfile == null || !kotlin.jvm.internal.Intrinsics.areEqual(previousProfile, mainActivity.currentProfile)) {
            mainActivity.render();
            return;
        }
        // Same user: render again but keep list states, scroll position and focus
        FrameLayout frameLayout = mainActivity.body;
        if (frameLayout == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("body");
            throw null;
        }
        // States are saved by position in the collected list. A RecyclerView without a layout
        // manager adds null, which keeps the later positions aligned.
        ArrayList recyclerViews = MainActivity.collectRecyclerViews(frameLayout);
        ArrayList states = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(recyclerViews, 10));
        int size = recyclerViews.size();
        int index = 0;
        while (index < size) {
            Object item = recyclerViews.get(index);
            index++;
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) item).getLayoutManager();
            states.add(layoutManager != null ? layoutManager.onSaveInstanceState() : null);
        }
        View view = mainActivity.body;
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("body");
            throw null;
        }
        ScrollView scrollView = (ScrollView) view.findViewWithTag("browseScroll");
        // If the tagged browse ScrollView is missing, 0 is used as the scroll position.
        int scrollY = scrollView != null ? scrollView.getScrollY() : 0;
        View currentFocus = mainActivity.getCurrentFocus();
        // Only the tag of the focused view is kept; it is handed to the BackgroundTask after
        // render.
        Object tag = currentFocus != null ? currentFocus.getTag() : null;
        mainActivity.render();
        FrameLayout renderedBody = mainActivity.body;
        if (renderedBody == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("body");
            throw null;
        }
        // States are restored by index, so the i-th RecyclerView after render gets the i-th saved
        // state. For example, with 2 saved states and 3 new views, getOrNull returns null for the
        // third, and that view keeps its fresh state.
        ArrayList restoredViews = MainActivity.collectRecyclerViews(renderedBody);
        int restoredCount = restoredViews.size();
        int stateIndex = 0;
        int viewIndex = 0;
        while (viewIndex < restoredCount) {
            Object item = restoredViews.get(viewIndex);
            int nextIndex = viewIndex + 1;
            if (viewIndex < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            RecyclerView recyclerView = (RecyclerView) item;
            Parcelable parcelable = (Parcelable) kotlin.collections.CollectionsKt.getOrNull(states, stateIndex);
            if (parcelable != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.onRestoreInstanceState(parcelable);
                }
            }
            stateIndex++;
            viewIndex = nextIndex;
        }
        View postTarget = mainActivity.body;
        if (postTarget != null) {
            // View.post queues the BackgroundTask on the body's message queue with scrollY and the
            // focus tag, so it runs after this method has returned.
            postTarget.post(new BackgroundTask(mainActivity, scrollY, 2, tag));
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("body");
            throw null;
        }
    }
}
