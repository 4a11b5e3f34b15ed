/*
 * Runs one backup-screen action, chosen by taskId, when invoked. Id 2 hands a new id-1 task to the
 * activity's worker through DispatchRunnable. Id 1 then requests the export, keeps the response
 * text in backupActivity.backupData and posts BackupAction back with runOnUiThread. The other ids
 * finish the activity, open the file picker, or load the backup list and post it to the UI thread.
 */
package app.ui;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.dispatch.DispatchRunnable;

import se.sytania.dcostream.BackupActivity;

public final class BackupActivityTask extends Lambda implements Function0 {
    public final int taskId;
    public final BackupActivity activity;

    public BackupActivityTask(BackupActivity activity, int taskId) {
        super(0);
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        BackupActivity backupActivity = this.activity;
        // Any id other than 0 to 3 falls to the default branch, which loads the backup list.
        switch (this.taskId) {
            case 0:
                backupActivity.finish();
                return unit;
            case 1:
                String cookie = BackupActivity.readAccountCookie(backupActivity);
                // An empty JSONObject body is sent here, whereas the list request in the default
                // branch passes null.
                backupActivity.backupData = ApiClient.INSTANCE.sendRequest("/api/backup/export", cookie, new JSONObject()).toString();
                backupActivity.runOnUiThread(new BackupAction(backupActivity, 1));
                return unit;
            case 2:
                BackupActivityTask exportTask = new BackupActivityTask(backupActivity, 1);
                DispatchRunnable dispatchRunnable = new DispatchRunnable(exportTask, backupActivity);
                backupActivity.worker.execute(dispatchRunnable);
                return unit;
            case 3:
                // The picker is launched with these two MIME types, so it accepts files of either
                // type.
                String[] mimeTypes = {"application/json", "application/octet-stream"};
                backupActivity.pickFileLauncher.launch(mimeTypes);
                return unit;
            default:
                JSONObject response = ApiClient.INSTANCE.sendRequest("/api/backup", BackupActivity.readAccountCookie(backupActivity), null);
                backupActivity.runOnUiThread(new BackupListLoader(backupActivity, response, 1));
                return unit;
        }
    }
}
