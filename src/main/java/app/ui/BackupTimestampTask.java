/*
 * When invoked, wraps createdAt in a one-field JSONObject under the key "createdAt" and opens the
 * activity's restore dialog with it; any throwable is rethrown unchanged.
 */
package app.ui;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import se.sytania.dcostream.BackupActivity;

public final class BackupTimestampTask extends Lambda implements Function0 {
    public final BackupActivity activity;
    public final long createdAt;

    public BackupTimestampTask(BackupActivity backupActivity, long createdAt) {
        super(0);
        this.activity = backupActivity;
        this.createdAt = createdAt;
    }

    @Override
    public final Object invoke() {
        // JSONObject.put declares the checked JSONException, which invoke cannot declare, so the
        // catch passes every throwable through sneakyThrow.
        try {
            JSONObject backupInfo = new JSONObject().put("createdAt", this.createdAt);
            Intrinsics.checkNotNullExpressionValue(backupInfo, "put(...)");
            BackupActivity.showRestoreDialog(this.activity, backupInfo);
            return Unit.INSTANCE;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the original throwable object is thrown;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
