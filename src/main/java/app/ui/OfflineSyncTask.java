/*
 * Reports a session load to the UI thread through AccountLoadRunnable, after two optional steps
 * that depend on it. The session task's result, or its failure wrapped as kotlin.Result.Failure,
 * gates both steps. The upload scans offline-library JSON records that match the user's email and
 * selected profile. The library fetch also needs a chosen profile for plus or profile-requiring
 * accounts. requestId, showErrors, notify and message are only forwarded to AccountLoadRunnable,
 * and forceSync only to fetchLibrary.
 */
package app.ui;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import se.sytania.dcostream.MainActivity;

// Loads the session, uploads offline playback progress still pending, then fetches the library.
public final class OfflineSyncTask implements Runnable {
    public final MainActivity activity;
    public final boolean forceSync;
    public final String message;
    public final boolean notify;
    public final int requestId;
    public final boolean showErrors;
    /**
     * The constructor casts the given Function0 to Lambda, so a Function0 that is not a Lambda
     * fails at construction with ClassCastException.
     */
    public final Lambda task;

    public OfflineSyncTask(MainActivity mainActivity, Function0 task, boolean forceSync, int requestId, boolean showErrors, boolean notify, String message) {
        this.activity = mainActivity;
        this.task = (Lambda) task;
        this.forceSync = forceSync;
        this.requestId = requestId;
        this.showErrors = showErrors;
        this.notify = notify;
        this.message = message;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Object outcome;
        try {
            // A throwable from the session task is captured by the catch below instead of escaping, so a
            // failed load still reaches the UI callback.
            outcome = (SessionResult) ((Function0) this.task).invoke();
        } catch (Throwable th) {
            // createFailure wraps the throwable in kotlin.Result.Failure, which the instanceof
            // check below detects.
            outcome = kotlin.ResultKt.createFailure(th);
        }
        // An outcome of type Result.Failure counts as failure. Both the progress upload and the library
        // fetch are then skipped.
        boolean failed = outcome instanceof kotlin.Result.Failure;
        SessionResult sessionResult = failed ? null : (SessionResult) outcome;
        if (sessionResult != null) {
            AuthenticatedUser authenticatedUser = sessionResult.user;
            String token = sessionResult.token;
            Intrinsics.checkNotNullParameter(token, "token");
            // Child profiles and users with no selected profile skip the upload entirely.
            if (!authenticatedUser.childProfile) {
                String profile = authenticatedUser.selectedProfile;
                if (profile != null) {
                    File directory = new File(activity.getFilesDir(), "offline-library");
                    // mkdirs creates the folder on first use; listFiles can still return null on
                    // an I/O error, which is treated as an empty folder.
                    directory.mkdirs();
                    File[] files = directory.listFiles();
                    if (files == null) {
                        files = new File[0];
                    }
                    ArrayList jsonFiles = new ArrayList();
                    for (File candidate : files) {
                        Intrinsics.checkNotNull(candidate);
                        // Only an exact lowercase json extension (the text after the last dot) is
                        // taken, so a file named a.JSON is skipped.
                        if (kotlin.io.FilesKt.getExtension(candidate).equals("json")) {
                            jsonFiles.add(candidate);
                        }
                    }
                    Iterator it = jsonFiles.iterator();
                    while (it.hasNext()) {
                        File file = (File) it.next();
                        try {
                            Intrinsics.checkNotNull(file);
                            JSONObject entry = new JSONObject(kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8));
                            // A record is uploaded only when its email and profile match the
                            // signed-in user and profile and pendingProgress is true; a missing
                            // pendingProgress counts as false.
                            if (Intrinsics.areEqual(entry.optString("email"), authenticatedUser.email) && Intrinsics.areEqual(entry.optString("profile"), profile) && entry.optBoolean("pendingProgress")) {
                                try {
                                    ApiClient apiClient = ApiClient.INSTANCE;
                                    String id = entry.getString("id");
                                    Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
                                    // Stored position and duration are divided by 1000.0, so a
                                    // position of 90500 is sent as 90.5.
                                    apiClient.reportProgress(token, id, entry.optLong("position") / 1000.0d, entry.optLong("duration") / 1000.0d, true);
                                    // Clear the flag only if the position was not changed meanwhile.
                                    JSONObject current = new JSONObject(kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8));
                                    if (current.optLong("position") == entry.optLong("position")) {
                                        current.put("pendingProgress", false);
                                        String text = current.toString();
                                        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                                        kotlin.io.FilesKt.writeText(file, text, kotlin.text.Charsets.UTF_8);
                                    }
                                } catch (Throwable th2) {
                                    kotlin.ResultKt.createFailure(th2);
                                }
                            }
                        } catch (Throwable th3) {
                            // Unreadable or malformed files are skipped the same way, so one bad
                            // record does not stop the loop.
                            kotlin.ResultKt.createFailure(th3);
                        }
                    }
                }
            }
        }
        SessionResult sessionResult2 = failed ? null : (SessionResult) outcome;
        Object result = null;
        if (sessionResult2 != null) {
            AuthenticatedUser authenticatedUser2 = sessionResult2.user;
            // For plus accounts or accounts that require profiles, the library is fetched only
            // when the activity has a chosen profile and the session carries a selected one;
            // otherwise result stays null.
            if (authenticatedUser2.plus || authenticatedUser2.profilesRequired) {
                if (!activity.profileChosen || authenticatedUser2.selectedProfile == null) {
                    sessionResult2 = null;
                }
            }
            if (sessionResult2 != null) {
                Object library;
                try {
                    ServerInfo serverInfo = sessionResult2.server;
                    if (serverInfo != null) {
                        // forceSync is passed straight through. A null library and a missing
                        // server both fall back to an empty list.
                        library = ApiClient.INSTANCE.fetchLibrary(serverInfo, this.forceSync);
                        if (library == null) {
                            library = kotlin.collections.CollectionsKt.emptyList();
                        }
                    } else {
                        library = kotlin.collections.CollectionsKt.emptyList();
                    }
                } catch (Throwable th4) {
                    // A fetch failure is passed on as a Result.Failure in result rather than
                    // thrown.
                    library = kotlin.ResultKt.createFailure(th4);
                }
                result = library;
            }
        }
        // result is null when the session failed or the profile gate blocked the fetch; otherwise
        // it holds the fetched library, an empty list, or a Result.Failure if the fetch threw.
        activity.runOnUiThread(new AccountLoadRunnable(activity, this.requestId, this.showErrors, outcome, this.notify, this.message, result));
    }
}
