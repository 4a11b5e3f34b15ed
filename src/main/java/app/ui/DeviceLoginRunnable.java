/*
 * Does one of two jobs for DeviceLoginActivity, chosen by kind. Kind 0 either discards the current
 * login code once its time is up or hands it to the activity's worker as DispatchRunnable kind 9.
 * Any other kind asks ApiClient for a new device code and posts the outcome to the UI thread as
 * DispatchRunnable kind 10.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dispatch.DispatchRunnable;
import se.sytania.dcostream.DeviceLoginActivity;

/**
 * Anonymous {@link Runnable}s in {@link DeviceLoginActivity}.
 */
public final class DeviceLoginRunnable implements Runnable {
    public final int kind;
    public final DeviceLoginActivity activity;

    public DeviceLoginRunnable(DeviceLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        DeviceLoginActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                DeviceCode session = activity.loginSession;
                // Nothing happens without a session, while the activity is not resumed, or while
                // requesting is already true.
                if (session != null && activity.resumed && !activity.requesting) {
                    if (SystemClock.elapsedRealtime() >= activity.sessionStartMillis) {
                        // The code has run out: drop it and clear the QR image.
                        activity.loginSession = null;
                        ImageView imageView = activity.qrView;
                        imageView.setImageDrawable(null);
                        TextView textView = activity.statusView;
                        textView.setText("Koden har gått ut. Skapa en ny QR-kod.");
                        return;
                    }
                    // Set before the worker gets the session, so another kind-0 run arriving
                    // meanwhile exits at the check above.
                    activity.requesting = true;
                    View view = activity.retryButton;
                    view.setEnabled(false);
                    activity.worker.execute(new DispatchRunnable(9, activity, session));
                    return;
                }
                return;
            }
            default: {
                Object apiResult;
                try {
                    apiResult = ApiClient.INSTANCE.requestDeviceCode();
                } catch (Throwable th) {
                    // Any throwable becomes a Kotlin Result failure, so DispatchRunnable kind 10
                    // gets either the returned value or a failure wrapper, never an exception.
                    apiResult = kotlin.ResultKt.createFailure(th);
                }
                activity.runOnUiThread(new DispatchRunnable(10, activity, apiResult));
            }
        }
    }
}
