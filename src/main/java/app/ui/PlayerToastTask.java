/*
 * Runnable with three kinds for PlayerActivity: two toasts for the UI thread, and a background
 * fetch of the pause ad banner. The fetch case turns any throwable into a Kotlin failure result
 * and then a null AdData. It posts DispatchRunnable kind 14 to the UI thread with whatever it got,
 * so the UI side runs even when the fetch failed. SeekPositionTask posts kind 1 after a failed
 * credits request.
 */
package app.ui;

import android.widget.Toast;

import app.dispatch.DispatchRunnable;

import se.sytania.dcostream.PlayerActivity;

public final class PlayerToastTask implements Runnable {
    // kind 0: toast "position could not be saved"
    // kind 1: toast a string resource (credits position could not be sent)
    // other kinds: fetch the pause ad banner on a worker thread
    public final int kind;
    public final PlayerActivity activity;

    public PlayerToastTask(int kind, PlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PlayerActivity playerActivity = activity;
        switch (kind) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // The toast is skipped once the activity is finishing or destroyed, so it never
                // appears after the player screen has gone.
                if (!playerActivity.isFinishing() && !playerActivity.isDestroyed()) {
                    Toast.makeText(playerActivity, "Tittarpositionen kunde inte sparas.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // The application context is used because the credits tap in PlayerButtonClick
                // finishes the activity right after scheduling the request that leads here.
                Toast.makeText(
                         playerActivity.getApplicationContext(),
                        playerActivity.getString(se.sytania.dcostream.R.string.credits_mark_failed), Toast.LENGTH_SHORT)
                    .show();
                break;
            }
            default: {
                Object result;
                try {
                    ApiClient client = ApiClient.INSTANCE;
                    String authToken = playerActivity.getIntent().getStringExtra("auth_token");
                    if (authToken == null) {
                        authToken = "";
                    }
                    result = client.fetchAdBanner(authToken, "pause", playerActivity.isTelevision());
                } catch (Throwable cause) {
                    result = kotlin.ResultKt.createFailure(cause);
                }
                AdData creative =
                    (AdData) (result instanceof kotlin.Result.Failure ? null : result);
                playerActivity.runOnUiThread(new DispatchRunnable(14, playerActivity, creative));
            }
        }
    }
}
