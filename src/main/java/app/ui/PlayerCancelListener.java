/*
 * Counts dialog cancellations: each onCancel increments PlayerActivity.startCount. A dialog closed
 * through a button without being cancelled does not reach this listener.
 */
package app.ui;

import android.content.DialogInterface;

import se.sytania.dcostream.PlayerActivity;

public final class PlayerCancelListener implements DialogInterface.OnCancelListener {
    public final PlayerActivity activity;

    public PlayerCancelListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.startCount++;
    }
}
