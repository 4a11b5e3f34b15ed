/*
 * Allows one update check at a time per activity, runs it on a single-thread executor, and keeps
 * the last check time in the "app_updates" preferences. checkForUpdates sets checking before it
 * submits a VersionCheckTask. ActivityTask kind 0 clears that flag, writes checked_at and shows
 * the result.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UpdateChecker {
    public final Activity activity;
    public boolean checking;
    public boolean destroyed;
    public androidx.appcompat.app.AlertDialog dialog;
    public final ExecutorService executor;
    public final SharedPreferences prefs;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
        this.executor = Executors.newSingleThreadExecutor();
        this.prefs = activity.getSharedPreferences("app_updates", Context.MODE_PRIVATE);
    }

    public final void checkForUpdates(boolean manual) {
        if (this.destroyed || this.checking) {
            return;
        }
        // Automatic checks run at most once every six hours.
        if (!manual && System.currentTimeMillis() - this.prefs.getLong("checked_at", 0L) < 21600000L) {
            return;
        }
        this.checking = true;
        if (manual) {
            Toast.makeText(this.activity, "Söker efter uppdateringar …", Toast.LENGTH_SHORT).show();
        }
        VersionCheckTask backgroundTask = new VersionCheckTask(0, this, manual);
        this.executor.execute(backgroundTask);
    }
}
