/*
 * Runnable for UpdateActivity status changes chosen by kind: 0 shows a waiting message and rearms
 * the install dialog timeout, 1 shows a fetch, verify or install failure, any other kind shows
 * that no install dialog appeared. Kind 0 posts the UpdateStatusRunnable held in the activity's
 * installDialogTimeout field on the activity's handler, so both share that handler.
 */
package app.ui;

import android.os.Handler;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import se.sytania.dcostream.UpdateActivity;

public final class UpdateStatusRunnable implements Runnable {

    public final UpdateActivity activity;
    public final int kind;


    @Override
    public final void run() {
        UpdateActivity updateActivity = this.activity;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(updateActivity, "$this_runCatching");
                // Skipped once the activity is destroyed, so no view is touched and no timeout
                // posted afterward.
                if (!updateActivity.isDestroyed()) {
                    TextView textView = updateActivity.status;
                    // status is set late; reading it before then throws rather than returning
                    // null.
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    textView.setText("Väntar på Androids installationsdialog …");
                    // Restart the timeout that reports a missing install dialog.
                    Handler handler = updateActivity.handler;
                    UpdateStatusRunnable timeout = updateActivity.installDialogTimeout;
                    // Removing before posting keeps at most one pending timeout, so repeated calls
                    // move the deadline instead of stacking errors.
                    handler.removeCallbacks(timeout);
                    // 20000 ms: the timeout runs 20 seconds after the latest call unless removed
                    // first.
                    handler.postDelayed(timeout, 20000L);
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(updateActivity, "this$0");
                updateActivity.showError("Uppdateringen kunde inte hämtas, verifieras eller installeras. Kontrollera anslutning och ledigt utrymme och försök igen.");
                return;
            default:
                Intrinsics.checkNotNullParameter(updateActivity, "this$0");
                updateActivity.showError("Android visade ingen installationsdialog. Försök igen eller hämta uppdateringen från Nordvys nedladdningssida.");
                return;
        }
    }

    public UpdateStatusRunnable(UpdateActivity updateActivity, int kind) {
        this.kind = kind;
        this.activity = updateActivity;
    }
}
