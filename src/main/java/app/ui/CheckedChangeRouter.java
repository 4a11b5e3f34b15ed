/*
 * Routes a CompoundButton checked change by kind, either to LiveTvActivity's favorites-only filter
 * or to a Chip's own listener. The filter case stores the flag and redraws the channel list at
 * once. The Chip case passes the button and state on unchanged, and does nothing when the Chip has
 * no listener set.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import se.sytania.dcostream.LiveTvActivity;

public final class CheckedChangeRouter implements CompoundButton.OnCheckedChangeListener {
    // kind 0: LiveTvActivity favorites-only switch
    // other kinds: forward to the Chip's own listener
    public final int kind;
    /**
     * Typed as KeyEvent.Callback, which both an Activity and a View implement, so one field holds
     * either target. A kind that doesn't match the target's class throws ClassCastException.
     */
    public final KeyEvent.Callback target;

    public CheckedChangeRouter(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (kind) {
            case 0: {
                LiveTvActivity activity = (LiveTvActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(button, "<anonymous parameter 0>");
                activity.favoritesOnly = checked;
                activity.renderChannelList();
                break;
            }
            default: {
                Chip activity = (Chip) target;
                CompoundButton.OnCheckedChangeListener listener = activity.onCheckedChangeListenerInternal;
                if (listener != null) {
                    listener.onCheckedChanged(button, checked);
                    return;
                }
            }
        }
    }
}
