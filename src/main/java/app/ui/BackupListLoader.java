/*
 * Runs on the UI thread with backup JSON and either offers a restore of it or builds the backup
 * screen's list. Kind 0 wraps an imported file's object and opens the restore dialog. Any other
 * kind sets the status text, adds download and import buttons, then adds one restore button per
 * saved copy. Checked JSON exceptions pass through run unchanged by way of rethrow.
 */
package app.ui;

import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import se.sytania.dcostream.BackupActivity;

public final class BackupListLoader implements Runnable {

    public final int kind;

    public final BackupActivity activity;

    public final JSONObject data;

    public BackupListLoader(BackupActivity activity, JSONObject data, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    BackupActivity backupActivity = this.activity;
                    Intrinsics.checkNotNullParameter(backupActivity, "this$0");
                    Intrinsics.checkNotNullParameter(data, "$data");
                    // The imported object becomes the value of a backup field in a new request
                    // object.
                    BackupActivity.showRestoreDialog(backupActivity, new JSONObject().put("backup", data));
                    break;
                default:
                    TextView textView = this.activity.statusView;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    textView.setText("En kopia sparas dagligen när tjänsten används. De fem senaste sparas.");
                    this.activity.addButton("Ladda ner säkerhetskopia", new BackupActivityTask(this.activity, 2));
                    this.activity.addButton("Importera säkerhetskopia", new BackupActivityTask(this.activity, 3));
                    // Throws JSONException if copies is missing; each entry needs a numeric
                    // createdAt, read as milliseconds since the epoch.
                    JSONArray copies = this.data.getJSONArray("copies");
                    int length = copies.length();
                    for (int index = 0; index < length; index++) {
                        long createdAt = copies.getJSONObject(index).getLong("createdAt");
                        // Labels use the device's default locale and time zone. The task receives
                        // the raw timestamp, so it does not depend on the label's format.
                        this.activity.addButton("Återställ · ".concat(DateFormat.getDateTimeInstance().format(new Date(createdAt))), new BackupTimestampTask(this.activity, createdAt));
                    }
                    break;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
