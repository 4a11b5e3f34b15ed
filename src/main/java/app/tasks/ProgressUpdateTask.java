package app.tasks;

import android.widget.TextView;

import se.sytania.dcostream.UpdateActivity;

/**
 * UI step of the update download, posted by BackgroundTask kind 4 each time the whole percentage
 * changes. Kind 2 (the only kind) writes the progress into the update screen's status line; at 100 %
 * the download is complete and the checks of hash, package, version and signer follow.
 */
public final class ProgressUpdateTask implements Runnable {
    public final UpdateActivity activity;
    public final int percent;
    public final int kind;

    public ProgressUpdateTask(UpdateActivity activity, int percent, int kind) {
        this.activity = activity;
        this.percent = percent;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UpdateActivity activity = this.activity;
        TextView status = activity.status;
        // A late post after the screen closed, or after an error replaced the download, is dropped.
        if (activity.isDestroyed() || status == null || !activity.busy) {
            return;
        }
        int percent = Math.max(0, Math.min(100, this.percent));
        if (percent >= 100) {
            status.setText("Hämtat 100 %. Kontrollerar uppdateringen …");
        } else if (percent > 0) {
            status.setText("Hämtar uppdateringen … " + percent + " %");
        } else {
            // Without a known length the percentage stays 0, so no number is shown.
            status.setText("Hämtar uppdateringen …");
        }
        status.setTextColor(-1);
    }
}
