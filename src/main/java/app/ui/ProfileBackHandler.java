package app.ui;

import se.sytania.dcostream.ProfileActivity;

/**
 * Kind 3 is the profile screen's back key: it leaves manage mode, and otherwise closes the chooser
 * without a chosen profile.
 */
public final class ProfileBackHandler extends androidx.activity.OnBackPressedCallback {
    public final ProfileActivity activity;
    public final int kind;

    public ProfileBackHandler(ProfileActivity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        if (activity.managing) {
            activity.managing = false;
            activity.render(activity.state);
        } else {
            activity.finish();
        }
    }
}
