/*
 * Sends one playback-progress report for an item through ApiClient and, if that call throws
 * anything, posts a PlayerToastTask to the activity's UI thread.
 */
package app.ui;

import se.sytania.dcostream.PlayerActivity;

public final class PlaybackRunnable implements Runnable {

    public final PlayerActivity activity;
    public final String itemId;
    public final String itemType;
    public final double position;
    public final double duration;
    public final boolean completed;

    public PlaybackRunnable(PlayerActivity activity, String itemId, String itemType, double position, double duration, boolean completed) {
        this.activity = activity;
        this.itemId = itemId;
        this.itemType = itemType;
        this.position = position;
        this.duration = duration;
        this.completed = completed;
    }

    @Override
    public final void run() {
        // Throws when activity is null, before any report is sent.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        Object result;
        try {
            // Sends the values fixed at construction, so running this twice sends the same report
            // twice.
            ApiClient.INSTANCE.reportProgress(itemId, itemType, position, duration, completed);
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable e) {
            // Any Throwable, not only exceptions, becomes a failure value instead of leaving run.
            result = kotlin.ResultKt.createFailure(e);
        }
        // On failure, notify the user on the UI thread.
        if (result instanceof kotlin.Result.Failure) {
            activity.runOnUiThread(new PlayerToastTask(0, activity));
        }
    }
}
