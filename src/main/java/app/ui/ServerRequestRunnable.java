/*
 * Runnable for requests made with the account cookie: kind 0 posts a logout and ignores the
 * outcome, any other kind fetches the server status and hands it, success or failure, to the
 * MainActivity on its UI thread through a DispatchRunnable.
 */
package app.ui;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import app.dispatch.DispatchRunnable;

import se.sytania.dcostream.MainActivity;

public final class ServerRequestRunnable implements Runnable {

    public final String cookie;
    public final MainActivity activity;
    public final int kind;


    @Override
    public final void run() {
        Object status;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Logout is best effort; failures are ignored.
                try {
                    ApiClient.INSTANCE.sendRequest("/api/logout", this.cookie, new JSONObject(), false);
                } catch (Throwable th) {
                    // The wrapped failure is discarded, so any exception from the logout request
                    // stops here.
                    kotlin.ResultKt.createFailure(th);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                try {
                    status = ApiClient.INSTANCE.fetchAllowedEndpoint("/api/server/status", this.cookie, null);
                } catch (Throwable th) {
                    // Wrapping the Throwable as a Result failure lets the receiver tell an error
                    // apart from a status value.
                    status = kotlin.ResultKt.createFailure(th);
                }
                // Code 12 selects the DispatchRunnable action; status is handed over as either the
                // fetched value or a failure.
                this.activity.runOnUiThread(new DispatchRunnable(12, this.activity, status));
                return;
        }
    }

    public ServerRequestRunnable(MainActivity activity, String cookie, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.cookie = cookie;
    }
}
