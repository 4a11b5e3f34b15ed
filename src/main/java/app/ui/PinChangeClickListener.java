/*
 * Dialog button handler that reads the current PIN, the new PIN and its confirmation from three
 * fields and sends them as JSON through ProfileActivity.loadProfiles, wrapped in a
 * ProfilePinRequest of kind 1.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import se.sytania.dcostream.ProfileActivity;

public final class PinChangeClickListener implements DialogInterface.OnClickListener {

    public final ProfileActivity activity;
    public final EditText pinField;
    public final EditText newPinField;
    public final EditText confirmPinField;

    public PinChangeClickListener(EditText pinField, EditText newPinField, EditText confirmPinField, ProfileActivity activity) {
        this.pinField = pinField;
        this.newPinField = newPinField;
        this.confirmPinField = confirmPinField;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            ProfileActivity profileActivity = this.activity;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileActivity, "this$0");
            // The three values go out exactly as typed, with no local format or match checks, and
            // the fields are not cleared afterwards.
            ProfileActivity.loadProfiles(profileActivity, new ProfilePinRequest(profileActivity, new JSONObject().put("pin", pinField.getText().toString()).put("newPin", newPinField.getText().toString()).put("confirmPin", confirmPinField.getText().toString()), 1));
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
