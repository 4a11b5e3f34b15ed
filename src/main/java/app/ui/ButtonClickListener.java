package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import se.sytania.dcostream.DownloadsActivity;

/**
 * Click handler whose fields change meaning with mode: 0 starts a download, and any other mode
 * applies a chosen track.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object button;
    public final Object label;
    public final Object item;

    public ButtonClickListener(Object owner, Object button, Object label, Object item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.button = button;
        this.label = label;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Object label = this.label;
        Object item = this.item;
        Object button = this.button;
        Object owner = this.owner;
        switch (this.mode) {
            case 0:
                DownloadsActivity downloadsActivity = (DownloadsActivity) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadsActivity, "this$0");
                Button downloadButton = (Button) button;
                TextView statusView = (TextView) label;
                String cookie = ((SharedPreferences) downloadsActivity.store.getValue()).getString("account_cookie_v2", null);
                // Without a stored account cookie the click does nothing.
                if (cookie != null) {
                    // Disabled before queuing so a second click cannot queue another download.
                    downloadButton.setEnabled(false);
                    statusView.setText("Startar …");
                    // The download runs on the activity's executor, off the UI thread.
                    downloadsActivity.executor.execute(new TaskRunnable(downloadsActivity, (LibraryItem) item, cookie, statusView, downloadButton, 0));
                    break;
                }
                break;
            default:
                u1.e_2 adapter = (u1.e_2) owner;
                adapter.getClass();
                R0.d_2 player = (R0.d_2) ((l0.S_2) button);
                // When c(29) is false the click is ignored and the dialog stays open.
                if (player.c(29)) {
                    s0.B_2 exoPlayer = (s0.B_2) player;
                    H0.k_2 parameters = exoPlayer.I();
                    parameters.getClass();
                    // Starts from the current parameters, so only the override and the flag set
                    // below change.
                    H0.j_2 builder = new H0.j_2(parameters);
                    u1.m_2 track = (u1.m_2) item;
                    com.google.common.collect.ImmutableList trackIndices = com.google.common.collect.ImmutableList.of(track.b);
                    l0.Y_2 trackGroup = (l0.Y_2) label;
                    builder.e(new l0.Z_2(trackGroup, trackIndices));
                    builder.f(track.a.b.c, false);
                    exoPlayer.Z(new H0.k_2(builder));
                    String trackName = track.c;
                    switch (adapter.f) {
                        case 0:
                            adapter.g.q.e[1] = trackName;
                            break;
                        default:
                            break;
                    }
                    adapter.e.v.dismiss();
                    break;
                }
                break;
        }
    }
}
