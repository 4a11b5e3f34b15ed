package app.ui;

import android.content.DialogInterface;

import org.json.JSONObject;

import se.sytania.dcostream.LiveTvActivity;
import se.sytania.dcostream.MainActivity;

/**
 * Dialog button handler. The target must be a LiveTvActivity for kind 0, a MainActivity for kind 1
 * and an androidx.media3.exoplayer.ExoPlayerImpl player otherwise.
 */
public final class ChannelDialogClick implements DialogInterface.OnClickListener {
    // kind 0: LiveTvActivity confirm-clear custom playlist
    // kind 1: MainActivity reset filters and re-render
    // other kinds: prepare the player again and resume playback
    public final int kind;
    public final Object target;

    public ChannelDialogClick(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            switch (kind) {
                case 0: {
                    LiveTvActivity activity = (LiveTvActivity) target;
                    // Posts {"action":"clear"}. The kind-2 handler then reloads the channel list
                    // from the response.
                    JSONObject body = new JSONObject().put("action", "clear");
                    ChannelsResponseHandler callback =
                        new ChannelsResponseHandler(activity, 2);
                    activity.loadChannels(body, callback);
                    break;
                }
                case 1: {
                    MainActivity activity = (MainActivity) target;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Every filter is reset to its neutral value before a single render, so no
                    // filter carries over.
                    activity.filterGenre = "";
                    activity.filterYear = "";
                    activity.unseenOnly = false;
                    activity.minRating = 0.0;
                    activity.subtitleFilter = "";
                    activity.render();
                    break;
                }
                default: {
                    androidx.media3.exoplayer.ExoPlayerImpl player = (androidx.media3.exoplayer.ExoPlayerImpl) target;
                    player.prepare();
                    player.play();
                }
            }
        } catch (Throwable thrown) {
            // Checked JSON exceptions leave onClick without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
