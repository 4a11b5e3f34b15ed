/*
 * Groups the profile screen's small jobs into one Function0, chosen by kind. Kinds 0 and 3 fetch
 * profile status and need a stored account cookie. Kinds 1 and the default open the profile
 * dialog; 2 and 7 toggle management mode and 5 leaves it, each re-rendering from the current
 * state. Kind 4 reloads through kind 3, and kind 6 builds the PIN dialog. Fetch kinds return a
 * ProfileStatus, and the rest return Unit.
 */
package app.ui;

import android.widget.EditText;
import android.widget.LinearLayout;


import se.sytania.dcostream.ProfileActivity;

public final class ProfilePinTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public final ProfileActivity activity;

    public ProfilePinTask(ProfileActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    String cookie = ProfileActivity.getAccountCookie(this.activity);
                    if (cookie == null) {
                        // A missing cookie stops the job with code 401 before any request is sent.
                        throw new ValidationException("Logga in igen.", Integer.valueOf(401));
                    }
                    ProfileStatus profileStatus = this.activity.client.fetchProfiles(cookie, null, null);
                    // A second fetch is made only when the first returns an empty profile
                    // list.
                    return profileStatus.profiles.isEmpty() ? this.activity.client.fetchProfiles(cookie, null, null) : profileStatus;
                case 1:
                    this.activity.showProfileDialog(null, true);
                    return kotlin.Unit.INSTANCE;
                case 2:
                    // Re-rendering from the stored state redraws the screen without a new fetch.
                    this.activity.managing = !this.activity.managing;
                    this.activity.render(this.activity.state);
                    return kotlin.Unit.INSTANCE;
                case 3:
                    ProfileActivity profileActivity4 = this.activity;
                    String cookie2 = ProfileActivity.getAccountCookie(profileActivity4);
                    if (cookie2 == null) {
                        throw new ValidationException("Logga in igen.");
                    }
                    ApiClient client2 = profileActivity4.client;
                    ProfileStatus profileStatus2 = client2.fetchProfiles(cookie2, null, null);
                    // Unlike kind 0, the second fetch here depends on enabled rather than on an
                    // empty list: an enabled status is fetched again, and a disabled one is
                    // returned unchanged.
                    return profileStatus2.enabled ? client2.fetchProfiles(cookie2, null, null) : profileStatus2;
                case 4:
                    // Kind 4 only schedules the reload; loadProfiles receives kind 3 as the fetch
                    // to run.
                    ProfileActivity.loadProfiles(this.activity, new ProfilePinTask(this.activity, 3));
                    return kotlin.Unit.INSTANCE;
                case 5:
                    // Unlike kinds 2 and 7, this always ends management mode.
                    this.activity.managing = false;
                    this.activity.render(this.activity.state);
                    return kotlin.Unit.INSTANCE;
                case 6:
                    this.activity.getClass();
                    LinearLayout linearLayout = new LinearLayout(this.activity);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // Padding is 20 dp at the sides and 8 dp at top and bottom, converted by the
                    // activity's dp.
                    linearLayout.setPadding(this.activity.dp(20), this.activity.dp(8), this.activity.dp(20), this.activity.dp(8));
                    EditText currentPinField = this.activity.createPinField("Nuvarande PIN");
                    EditText newPinField = this.activity.createPinField("Ny PIN (4 siffror)");
                    EditText repeatPinField = this.activity.createPinField("Upprepa PIN");
                    // The current-PIN field is always created and passed to PinChangeClickListener, but
                    // it is shown only when a PIN already exists.
                    if (this.activity.state.hasPin) {
                        ProfileActivity.addWithWidth(this.activity, linearLayout, currentPinField, 0, 6);
                    }
                    // The new-PIN and repeat fields are always shown.
                    ProfileActivity.addWithWidth(this.activity, linearLayout, newPinField, 0, 6);
                    ProfileActivity.addWithWidth(this.activity, linearLayout, repeatPinField, 0, 6);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.activity).setTitle("Föräldra-PIN (frivilligt)").setView(linearLayout);
                    builder.setNegativeButton("Avbryt", null);
                    builder.setPositiveButton("Spara", new PinChangeClickListener(currentPinField, newPinField, repeatPinField, this.activity));
                    if (this.activity.state.hasPin) {
                        // Removing a PIN is offered only when one exists, and its handler receives
                        // the current-PIN field.
                        DialogClickHandler removeListener = new DialogClickHandler(7, currentPinField, this.activity);
                        // Neutral button text and listener
                        androidx.appcompat.app.AlertController.AlertParams params = builder.P;
                        params.mNeutralButtonText = "Ta bort PIN";
                        params.mNeutralButtonListener = removeListener;
                    }
                    builder.show();
                    return kotlin.Unit.INSTANCE;
                case 7:
                    this.activity.managing = !this.activity.managing;
                    this.activity.render(this.activity.state);
                    return kotlin.Unit.INSTANCE;
                default:
                    // Opens the same dialog as kind 1, but with false as the second argument.
                    this.activity.showProfileDialog(null, false);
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
        throw (T) thrown;
    }
}
