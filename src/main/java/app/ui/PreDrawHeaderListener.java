/*
 * Before each frame is drawn, calls PlayerActivity.updateHeaderVisibility with the controls,
 * overlay and header views, so the header's state is updated every frame. The listener keeps
 * firing until it is removed from the ViewTreeObserver.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import se.sytania.dcostream.PlayerActivity;

public final class PreDrawHeaderListener implements ViewTreeObserver.OnPreDrawListener {
    public final PlayerActivity activity;
    public final View controls;
    public final View overlay;
    public final LinearLayout header;

    public PreDrawHeaderListener(PlayerActivity activity, View controls, View overlay, LinearLayout header) {
        this.activity = activity;
        this.controls = controls;
        this.overlay = overlay;
        this.header = header;
    }

    @Override
    public final boolean onPreDraw() {
        PlayerActivity playerActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerActivity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(header, "$header");
        PlayerActivity.updateHeaderVisibility(playerActivity, this.controls, this.overlay, header);
        // Returning true lets the frame draw; returning false would cancel this pass.
        return true;
    }
}
