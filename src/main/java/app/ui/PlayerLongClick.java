/*
 * Unlocks PlayerActivity's controls on a long press and returns true, which consumes the press so
 * no regular click follows it.
 */
package app.ui;

import android.view.View;

import se.sytania.dcostream.PlayerActivity;

public final class PlayerLongClick implements View.OnLongClickListener {
    public final PlayerActivity activity;

    public PlayerLongClick(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.setControlsLocked(false);
        return true;
    }
}
