package app.tasks;

import se.sytania.dcostream.UpdateActivity;

/**
 * UI step of the update download, posted by BackgroundTask kind 4 (kind 2, its only one) each time
 * the whole percentage changes: writes the progress into the update screen's status line.
 */
public final class ProgressUpdateTask implements Runnable {
    public final UpdateActivity activity;
    public final int percent;

    public ProgressUpdateTask(UpdateActivity activity, int percent, int kind) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public final void run() {
        this.activity.status.setText("Hämtar uppdateringen … " + this.percent + " %");
    }
}
