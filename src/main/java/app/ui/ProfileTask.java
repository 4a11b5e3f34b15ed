package app.ui;

import se.sytania.dcostream.ProfileActivity;

/** Kind 2 opens a profile on the server, with the PIN typed for an adult profile or "" without one. */
public final class ProfileTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ProfileActivity activity;
    public final ViewerProfile profile;
    public final String pin;
    public final int kind;

    public ProfileTask(ProfileActivity activity, ViewerProfile profile, String pin, int kind) {
        super(0);
        this.activity = activity;
        this.profile = profile;
        this.pin = pin;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        String cookie = ProfileActivity.getAccountCookie(activity);
        if (cookie == null) {
            throw rethrow(new ValidationException("Logga in igen.", Integer.valueOf(401)));
        }
        ApiClient client = activity.client;
        ProfileStatus status = client.selectProfile(cookie, profile.id, pin);
        return status;
    }

    // Rethrows the checked exception unchanged, as ProfilePinTask does
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
