package app.ui;

import android.widget.EditText;
import android.widget.LinearLayout;


import se.sytania.dcostream.ProfileActivity;

/**
 * Deferred profile work chosen by kind. Cases 0 and 3 call the API; the other cases change state
 * or build views on the activity.
 */
public final class ProfilePinTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public final ProfileActivity activity;

    public ProfilePinTask(ProfileActivity profileActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = profileActivity;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    ProfileActivity profileActivity = this.activity;
                    String cookie = ProfileActivity.getAccountCookie(profileActivity);
                    if (cookie == null) {
                        // Case 0 attaches status 401 to this error; case 3 throws the same message
                        // without a status.
                        throw new ValidationException("Logga in igen.", Integer.valueOf(401));
                    }
                    ApiClient client = profileActivity.client;
                    ProfileStatus profileStatus = client.fetchProfiles(cookie, null, null);
                    // A second fetch is made only when the first returns an empty profile
                    // list.
                    return profileStatus.profiles.isEmpty() ? client.fetchProfiles(cookie, null, null) : profileStatus;
                case 1:
                    ProfileActivity profileActivity2 = this.activity;
                    profileActivity2.showProfileDialog(null, true);
                    return kotlin.Unit.INSTANCE;
                case 2:
                    ProfileActivity profileActivity3 = this.activity;
                    // Cases 2 and 7 are identical toggles of managing mode.
                    profileActivity3.managing = !profileActivity3.managing;
                    profileActivity3.render(profileActivity3.state);
                    return kotlin.Unit.INSTANCE;
                case 3:
                    ProfileActivity profileActivity4 = this.activity;
                    String cookie2 = ProfileActivity.getAccountCookie(profileActivity4);
                    if (cookie2 == null) {
                        throw new ValidationException("Logga in igen.");
                    }
                    ApiClient client2 = profileActivity4.client;
                    ProfileStatus profileStatus2 = client2.fetchProfiles(cookie2, null, null);
                    // Unlike case 0, the refetch here depends on enabled, not on an empty list.
                    return profileStatus2.enabled ? client2.fetchProfiles(cookie2, null, null) : profileStatus2;
                case 4:
                    // Loads profiles using a case 3 task.
                    ProfileActivity.loadProfiles(this.activity, new ProfilePinTask(this.activity, 3));
                    return kotlin.Unit.INSTANCE;
                case 5:
                    ProfileActivity profileActivity5 = this.activity;
                    // Leaves managing mode unconditionally, then redraws.
                    profileActivity5.managing = false;
                    profileActivity5.render(profileActivity5.state);
                    return kotlin.Unit.INSTANCE;
                case 6:
                    ProfileActivity profileActivity6 = this.activity;
                    profileActivity6.getClass();
                    LinearLayout linearLayout = new LinearLayout(profileActivity6);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setPadding(profileActivity6.dp(20), profileActivity6.dp(8), profileActivity6.dp(20), profileActivity6.dp(8));
                    EditText currentPinField = profileActivity6.createPinField("Nuvarande PIN");
                    EditText newPinField = profileActivity6.createPinField("Ny PIN (4 siffror)");
                    EditText repeatPinField = profileActivity6.createPinField("Upprepa PIN");
                    // The current-PIN field is always created and passed to PinChangeClickListener, but
                    // it is shown only when a PIN already exists.
                    if (profileActivity6.state.hasPin) {
                        ProfileActivity.addWithWidth(profileActivity6, linearLayout, currentPinField, 0, 6);
                    }
                    // New PIN and repeat PIN are always shown, in that order.
                    ProfileActivity.addWithWidth(profileActivity6, linearLayout, newPinField, 0, 6);
                    ProfileActivity.addWithWidth(profileActivity6, linearLayout, repeatPinField, 0, 6);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(profileActivity6).setTitle("Föräldra-PIN (frivilligt)").setView(linearLayout);
                    builder.setNegativeButton("Avbryt", null);
                    builder.setPositiveButton("Spara", new PinChangeClickListener(currentPinField, newPinField, repeatPinField, profileActivity6));
                    // "Ta bort PIN" is offered only when a PIN exists.
                    if (profileActivity6.state.hasPin) {
                        DialogClickHandler removeListener = new DialogClickHandler(7, currentPinField, profileActivity6);
                        // Neutral button text and listener
                        androidx.appcompat.app.AlertController.AlertParams params = builder.P;
                        params.mNeutralButtonText = "Ta bort PIN";
                        params.mNeutralButtonListener = removeListener;
                    }
                    builder.show();
                    return kotlin.Unit.INSTANCE;
                case 7:
                    ProfileActivity profileActivity8 = this.activity;
                    profileActivity8.managing = !profileActivity8.managing;
                    profileActivity8.render(profileActivity8.state);
                    return kotlin.Unit.INSTANCE;
                default:
                    ProfileActivity profileActivity7 = this.activity;
                    profileActivity7.showProfileDialog(null, false);
                    return kotlin.Unit.INSTANCE;
            }
        } catch (Throwable undeclared) {
            // Every Throwable, including a checked ApiException, is rethrown unchanged, because
            // invoke() declares no checked exceptions.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original object is thrown as is. The return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
