/*
 * Fetches an ad decision URL on a background thread and hands it to the UI thread. Any throwable
 * from the API call becomes a Kotlin failure result and then a null URL. The BackgroundTask of
 * kind 3 is therefore posted with the requestId on both success and failure.
 */
package app.ui;

import android.app.Activity;

import se.sytania.dcostream.PlayerActivity;

public final class PlaybackLoadTask implements Runnable {
    public final PlayerActivity activity;
    public final String url;
    public final boolean forceRefresh;
    public final int requestId;

    public PlaybackLoadTask(PlayerActivity activity, String url, boolean forceRefresh, int requestId) {
        this.activity = activity;
        this.url = url;
        this.forceRefresh = forceRefresh;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        Activity playerActivity = activity;
        Object result;
        try {
            ApiClient apiClient =
                ApiClient.INSTANCE;

            result = apiClient.getAdDecisionUrl(this.url, forceRefresh);
        } catch (Throwable cause) {
            result = kotlin.ResultKt.createFailure(cause);
        }
        // A failure yields null here instead of being rethrown, so the UI side sees only the
        // missing URL.
        String adDecisionUrl =
            (String) (result instanceof kotlin.Result.Failure ? null : result);
        playerActivity.runOnUiThread(new BackgroundTask(playerActivity, requestId, 3, adDecisionUrl));
    }
}
