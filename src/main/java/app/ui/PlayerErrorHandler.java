/*
 * Reports playback failures of LiveTvActivity's player by replacing the status line with a fixed
 * message that asks the user to check the link and format. The error's own details are not shown.
 * If the status view is not initialized, the Kotlin uninitialized-property error for status is
 * thrown.
 */
package app.ui;

import android.widget.TextView;

import se.sytania.dcostream.LiveTvActivity;

public final class PlayerErrorHandler implements androidx.media3.common.Player.Listener {
    public final LiveTvActivity activity;

    public PlayerErrorHandler(LiveTvActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayerError(androidx.media3.common.PlaybackException error) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
        TextView statusView = activity.statusView;
        if (statusView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
            throw null;
        }
        statusView.setText(
            "Kanalen kunde inte spelas. Kontrollera länken och formatet.");
    }
}
