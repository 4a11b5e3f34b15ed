/*
 * Click handler for DeviceLoginActivity whose action number, fixed at construction, picks the
 * effect: action 0 asks the activity for a new code.
 */
package app.ui;

import android.view.View;

import se.sytania.dcostream.DeviceLoginActivity;

/**
 * Anonymous click listeners in {@link DeviceLoginActivity}.
 */
public final class DeviceLoginClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceLoginActivity activity;

    public DeviceLoginClickListener(DeviceLoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                activity.requestNewCode();
                return;
            }
            // Every action other than 0 closes the activity, so an unknown value behaves like a
            // close button.
            default: {
                activity.finish();
                return;
            }
        }
    }
}
