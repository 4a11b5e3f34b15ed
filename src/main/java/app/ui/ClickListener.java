package app.ui;

import android.app.Activity;
import android.view.View;

/** Click listener of the plain screens; kind 5 is the "Tillbaka" button, which closes the screen. */
public final class ClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
