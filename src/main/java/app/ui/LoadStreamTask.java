/*
 * Resolves the stream URL for one quality choice and hands the outcome to the UI thread. It calls
 * resolveQualityUrl with a staleness check and a progress callback bound to statusView. A thrown
 * error is turned into a failed Result. Either outcome is then posted through runOnUiThread as a
 * StreamResultTask, together with requestId and the dialog.
 */
package app.ui;

import android.widget.TextView;

import java.io.Serializable;

import app.player.StreamResultTask;
import se.sytania.dcostream.PlayerActivity;

public final class LoadStreamTask implements Runnable {
    public final PlayerActivity activity;
    public final String authToken;
    public final String mediaId;
    public final int quality;
    /**
     * Compared by ActivityStateTask with the activity's qualityRequestId, and passed on unchanged
     * to StreamResultTask.
     */
    public final int requestId;
    public final TextView statusView;
    public final androidx.appcompat.app.AlertDialog dialog;

    public LoadStreamTask(PlayerActivity activity, String authToken, String mediaId, int quality, int requestId, TextView statusView, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.authToken = authToken;
        this.mediaId = mediaId;
        this.quality = quality;
        this.requestId = requestId;
        this.statusView = statusView;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Serializable result;
        PlayerActivity playerActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerActivity, "this$0");
        try {
            // ActivityStateTask lets the resolver ask whether this request is still current. It
            // reports TRUE once qualityRequestId has moved past requestId or the activity is
            // destroyed.
            result = ApiClient.INSTANCE.resolveQualityUrl(authToken, mediaId, quality, new ActivityStateTask(requestId, playerActivity), new ProgressLambda(playerActivity, statusView, 1));
        } catch (Throwable error) {
            // The error becomes a Result failure value instead of escaping run, so
            // StreamResultTask is posted on success and on failure alike.
            result = (Serializable) kotlin.ResultKt.createFailure(error);
        }
        playerActivity.runOnUiThread(new StreamResultTask(playerActivity, requestId, dialog, result));
    }
}
