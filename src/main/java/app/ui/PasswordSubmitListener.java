/*
 * Validates the password typed into a dialog. When an account cookie is stored, starts
 * TaskRunnable on the activity's executor with the cookie, password, field and dialog.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import se.sytania.dcostream.MainActivity;

public final class PasswordSubmitListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final MainActivity activity;
    public final EditText passwordField;

    public PasswordSubmitListener(EditText editText, androidx.appcompat.app.AlertDialog dialog, MainActivity mainActivity) {
        this.passwordField = editText;
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String password = passwordField.getText().toString();
        // Blank or whitespace-only input shows an error on the field and leaves the dialog open.
        if (StringsKt.isBlank(password)) {
            passwordField.setError("Ange ditt lösenord");
            return;
        }
        String cookie = activity.getPrefs().getString("account_cookie_v2", null);
        if (cookie == null) {
            // Without a stored account_cookie_v2 the click does nothing and shows no message.
            return;
        }
        // The positive button is disabled before the task is queued, so repeated taps cannot queue
        // more tasks; this listener never enables it again.
        dialog.alertController.mButtonPositive.setEnabled(false);
        TaskRunnable taskRunnable = new TaskRunnable(activity, cookie, password, passwordField, dialog);
        activity.executor.execute(taskRunnable);
    }
}
