/*
 * Runs one of two actions for the backup screen, chosen by kind. Kind 0 returns to the main screen
 * after a restore; any other kind starts the save-file flow with a default file name.
 */
package app.ui;

import android.content.Intent;

import se.sytania.dcostream.BackupActivity;
import se.sytania.dcostream.MainActivity;

public final class BackupAction implements Runnable {

    public final int kind;

    public final BackupActivity activity;

    public BackupAction(BackupActivity backupActivity, int kind) {
        this.kind = kind;
        this.activity = backupActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BackupActivity backupActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backupActivity, "this$0");
                // An existing MainActivity is reused and the activities above it are finished.
                Intent intent = new Intent(backupActivity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                backupActivity.startActivity(intent);
                backupActivity.finish();
                break;
            default:
                // Only the suggested name is passed here; BackupUriCallback writes the backup text
                // once the save picker returns a destination.
                this.activity.saveFileLauncher.launch("media-library.json");
                break;
        }
    }
}
