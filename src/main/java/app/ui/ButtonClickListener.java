/*
 * Handles a click in one of two ways, chosen by mode; the four Object fields are cast to different
 * types in each branch. With mode 0, a download screen's button reads the stored account cookie,
 * disables the button, shows a status text and queues a mode-0 TaskRunnable on the activity's
 * executor. With any other mode, it is a track-list row in the media3 player controls: it pins the
 * chosen track through a TrackSelectionOverride, may update a settings subtext and closes the
 * settings window.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import se.sytania.dcostream.DownloadsActivity;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * 0 selects the download branch; every other value selects the track-selection branch.
     */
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
        switch (this.mode) {
            case 0:
                DownloadsActivity downloadsActivity = (DownloadsActivity) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadsActivity, "this$0");
                Button downloadButton = (Button) button;
                TextView statusView = (TextView) label;
                // With no stored cookie the click does nothing, and the button stays enabled with
                // its text unchanged.
                String cookie = ((SharedPreferences) downloadsActivity.store.getValue()).getString("account_cookie_v2", null);
                if (cookie != null) {
                    // The button is disabled before the task is queued, so a second tap cannot
                    // start a second download; the button and status view are handed to the task.
                    downloadButton.setEnabled(false);
                    statusView.setText("Startar …");
                    downloadsActivity.executor.execute(new TaskRunnable(downloadsActivity, (LibraryItem) item, cookie, statusView, downloadButton, 0));
                    break;
                }
                break;
            default:
                androidx.media3.ui.PlayerControlView.TrackSelectionAdapter adapter = (androidx.media3.ui.PlayerControlView.TrackSelectionAdapter) owner;
                adapter.getClass();
                androidx.media3.common.BasePlayer player = (androidx.media3.common.BasePlayer) ((androidx.media3.common.Player) button);
                // When isCommandAvailable(29) is false the click is ignored and the dialog stays open.
                if (player.isCommandAvailable(29)) {
                    androidx.media3.exoplayer.ExoPlayerImpl exoPlayer = (androidx.media3.exoplayer.ExoPlayerImpl) player;
                    androidx.media3.common.TrackSelectionParameters parameters = exoPlayer.getTrackSelectionParameters();
                    parameters.getClass();
                    // The builder starts from a copy of the current parameters, so only the
                    // override and the type flag below differ from the player's settings.
                    androidx.media3.common.TrackSelectionParameters.Builder builder = new androidx.media3.common.TrackSelectionParameters.Builder(parameters);
                    androidx.media3.ui.PlayerControlView.TrackInformation track = (androidx.media3.ui.PlayerControlView.TrackInformation) item;
                    com.google.common.collect.ImmutableList trackIndices = com.google.common.collect.ImmutableList.of(track.trackIndex);
                    androidx.media3.common.TrackGroup trackGroup = (androidx.media3.common.TrackGroup) label;
                    // The override lists one index, so only the chosen track of this group is
                    // selected.
                    builder.setOverrideForType(new androidx.media3.common.TrackSelectionOverride(trackGroup, trackIndices));
                    // Clears any disabled flag for this track type; while the type stays disabled,
                    // no track of it would be played, whatever the override says.
                    builder.setTrackTypeDisabled(track.trackGroup.mediaTrackGroup.type, false);
                    exoPlayer.setTrackSelectionParameters(new androidx.media3.common.TrackSelectionParameters(builder));
                    String trackName = track.trackName;
                    // Only when the adapter's f is 0 does the chosen name become subtext 1 of the
                    // settings list; other values leave the list as it is.
                    switch (adapter.f) {
                        case 0:
                            adapter.g.settingsAdapter.subTexts[1] = trackName;
                            break;
                        default:
                            break;
                    }
                    adapter.e.settingsWindow.dismiss();
                    break;
                }
                break;
        }
    }
}
