/*
 * Task that reschedules itself on the activity's mainHandler. Kind 0 refreshes the skip buttons
 * every 500 ms, and any other kind reports playback progress every 15 s. Each run posts itself
 * again after its work, so the cycle stops only if the callback is removed from the handler.
 */
package app.ui;

import se.sytania.dcostream.PlayerActivity;

public final class PeriodicPlayerTask implements Runnable {
    public final int kind;
    public final PlayerActivity activity;

    public PeriodicPlayerTask(int kind, PlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.updateSkipButtons();
                // The delay counts from the end of this run, so the real period is 500 ms plus the
                // time updateSkipButtons takes.
                this.activity.mainHandler.postDelayed(this, 500L);
                return;
            default:
                PlayerActivity playerActivity = this.activity;
                playerActivity.reportProgress();
                playerActivity.mainHandler.postDelayed(this, 15000L);
                return;
        }
    }
}
