/*
 * Sends a playback position in seconds to the credits endpoint for one media id. PlayerButtonClick
 * runs it on the IO executor. The request's result is discarded. Any throwable from building or
 * sending the request is caught instead of escaping the executor thread.
 */
package app.ui;

import org.json.JSONObject;

import se.sytania.dcostream.PlayerActivity;

public final class SeekPositionTask implements Runnable {
    public final PlayerActivity activity;
    public final String authToken;
    public final String mediaId;
    public final double seconds;

    public SeekPositionTask(PlayerActivity activity, String authToken, String mediaId, double seconds) {
        this.activity = activity;
        this.authToken = authToken;
        this.mediaId = mediaId;
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        Object result;
        try {
            ApiClient apiClient =
                ApiClient.INSTANCE;

            apiClient.getClass();

            // The id is appended unchanged, e.g. media id ep42 gives /api/credits/ep42.
            String endpoint = "/api/credits/".concat(mediaId);
            // JSONObject.put throws JSONException for NaN or infinite seconds, and the catch below
            // handles it.
            JSONObject payload = new JSONObject().put("seconds", seconds);
            apiClient.sendRequest(endpoint, authToken, payload, false);
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable cause) {
            result = kotlin.ResultKt.createFailure(cause);
        }
        // Only a failure here posts the kind-1 toast. Otherwise nothing is shown.
        if (result instanceof kotlin.Result.Failure) {
            activity.runOnUiThread(new PlayerToastTask(1, activity));
        }
    }
}
