package app.ui;

import android.view.View;

import se.sytania.dcostream.ProfileActivity;

/** Kind 3 swaps a profile-screen button's outline as it gains and loses the focus. */
public final class ProfileFocusHandler implements View.OnFocusChangeListener {
    public final ProfileActivity activity;
    public final int kind;

    public ProfileFocusHandler(ProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        view.setBackground(activity.createOutlineBackground(hasFocus));
    }
}
