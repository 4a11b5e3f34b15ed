/*
 * Save-button handler for the profile dialog. It validates the name, and the PIN when the activity
 * state has one. It then builds a JSON request from the fields and spinners, clears the PIN
 * fields, closes the dialog and sends the request through ProfileActivity.loadProfiles as
 * ProfilePinRequest kind 3. A null profile sends no id; a present profile adds its id.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import se.sytania.dcostream.ProfileActivity;

public final class ProfileSaveClickListener implements View.OnClickListener {
    public final boolean child;
    public final ProfileActivity activity;
    public final EditText pinField;
    public final Spinner avatarSpinner;
    /**
     * Indexed by maxAgeSpinner's selected position, so its order must match the spinner entries.
     */
    public final List maxAgeList;
    public final Spinner maxAgeSpinner;
    public final EditText confirmPinField;
    public final ViewerProfile profile;
    public final EditText nameField;
    public final androidx.appcompat.app.AlertDialog dialog;

    public ProfileSaveClickListener(EditText nameField, ProfileActivity activity, EditText pinField, Spinner avatarSpinner, boolean child, List maxAgeList, Spinner maxAgeSpinner, EditText confirmPinField, ViewerProfile profile, androidx.appcompat.app.AlertDialog dialog) {
        this.nameField = nameField;
        this.activity = activity;
        this.pinField = pinField;
        this.avatarSpinner = avatarSpinner;
        this.child = child;
        this.maxAgeList = maxAgeList;
        this.maxAgeSpinner = maxAgeSpinner;
        this.confirmPinField = confirmPinField;
        this.profile = profile;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            ProfileActivity profileActivity = this.activity;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileActivity, "this$0");
            // A name that is empty or only whitespace stops here with an error, and the dialog
            // stays open.
            if (kotlin.text.StringsKt.isBlank(nameField.getText())) {
                nameField.setError("Ange ett namn");
                return;
            }
            if (profileActivity.state.hasPin) {
                // matches() requires the whole text to be exactly four digits. For example, 1234
                // passes, while 123, 12345 and 12a4 fail. The confirmation field is not checked
                // locally.
                Pattern pattern = Pattern.compile("[0-9]{4}");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                String input = pinField.getText().toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(input, "input");
                if (!pattern.matcher(input).matches()) {
                    pinField.setError("Ange fyra siffror");
                    return;
                }
            }
            JSONObject json = new JSONObject().put("name", nameField.getText().toString());
            Set keySet = AvatarDrawable.animalNames.keySet();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(keySet, "<get-keys>(...)");
            // The avatar is the key at the spinner position in the LinkedHashMap iteration order.
            // A selected position of -1, meaning nothing is selected, makes elementAt or get
            // throw.
            JSONObject request = json.put("avatar", kotlin.collections.CollectionsKt.elementAt(keySet, avatarSpinner.getSelectedItemPosition())).put("child", this.child).put("maxAge", ((Number) maxAgeList.get(maxAgeSpinner.getSelectedItemPosition())).intValue()).put("pin", pinField.getText().toString()).put("confirmPin", confirmPinField.getText().toString());
            ViewerProfile viewerProfile = this.profile;
            // The id is added only when an existing profile is being edited.
            if (viewerProfile != null) {
                request.put("id", viewerProfile.id);
            }
            // The PIN fields are cleared only after validation passes and the request already
            // holds their values.
            pinField.getText().clear();
            confirmPinField.getText().clear();
            this.dialog.dismiss();
            ProfileActivity.loadProfiles(profileActivity, new ProfilePinRequest(profileActivity, request, 3));
        } catch (JSONException e) {
            // JSONException is rethrown unchecked and unchanged.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
