/*
 * Dialog click handler whose kind chooses the action. Kind 0 starts a ProfileTask with the typed
 * text. Kind 1 sends a profile id and PIN through ProfileActivity.loadProfiles. Any other kind
 * runs a TitleTask on TitleActivity's executor. The untyped fields are cast differently for each
 * kind, so the constructor arguments must match the kind they are used with.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.sytania.dcostream.ProfileActivity;
import se.sytania.dcostream.TitleActivity;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object data;
    public final Object extra;
    /**
     * Holds the EditText for kinds 0 and 1, and the TitleActivity for every other kind.
     */
    public final KeyEvent.Callback view;

    public ActionClickListener(KeyEvent.Callback callback, Object extra, Object data, int kind) {
        this.kind = kind;
        this.view = callback;
        this.extra = extra;
        this.data = data;
    }

    /**
     * Fixes the kind to 1 and places the profile, PIN field and activity in the slots that case
     * reads.
     */
    public ActionClickListener(ViewerProfile viewerProfile, EditText editText, ProfileActivity profileActivity) {
        this.kind = 1;
        this.data = viewerProfile;
        this.view = editText;
        this.extra = profileActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            switch (this.kind) {
                case 0: {
                    EditText editText = (EditText) this.view;
                    ProfileActivity profileActivity = (ProfileActivity) this.extra;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                    ViewerProfile viewerProfile = (ViewerProfile) this.data;
                    String text = editText.getText().toString();
                    // The text is read before the field is cleared. If loading is already true,
                    // that text is dropped, and the field stays empty.
                    editText.getText().clear();
                    ProfileTask task = new ProfileTask(profileActivity, viewerProfile, text, 2);
                    // Starts the task only when no other profile action is running
                    if (!profileActivity.loading) {
                        profileActivity.loading = true;
                        profileActivity.render(profileActivity.state);
                        // The flag is set and the screen rendered before the task is queued, so a
                        // second click during the task cannot start another one.
                        profileActivity.executor.execute(new ActivityTask(task, profileActivity, true));
                    }
                    return;
                }
                case 1: {
                    ViewerProfile viewerProfile = (ViewerProfile) this.data;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewerProfile, "$p");
                    EditText editText = (EditText) this.view;
                    ProfileActivity profileActivity = (ProfileActivity) this.extra;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                    JSONObject request = new JSONObject().put("id", viewerProfile.id).put("pin", editText.getText().toString());
                    // The PIN is removed from the field as soon as it has been copied into the
                    // request.
                    editText.getText().clear();
                    ProfileActivity.loadProfiles(profileActivity, new ProfilePinRequest(profileActivity, request, 2));
                    return;
                }
                default: {
                    TitleActivity titleActivity = (TitleActivity) this.view;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(titleActivity, "this$0");
                    // which, the index of the clicked dialog item, is passed on to TitleTask.
                    titleActivity.executor.execute(new TitleTask(titleActivity, (String) this.extra, (JSONArray) this.data, which));
                    return;
                }
            }
        } catch (JSONException e) {
            // JSONException is checked; it leaves onClick unchecked and unchanged.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
