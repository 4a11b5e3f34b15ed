/*
 * Holds the form and the same four views as LoginClickListener, so the keyboard and the button
 * share one validateAndSubmit path. The onEditorAction result tells the text view whether the
 * action was consumed.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Done validates both fields and submits. Any other action, or a busy form, returns
 * false so the system handles the key as usual.
 */
public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginFormBuilder form;
    public final TextInputEditText emailEdit;
    public final TextInputLayout emailBox;
    public final TextInputEditText passwordEdit;
    public final TextInputLayout passwordBox;

    public LoginEditorActionListener(LoginFormBuilder form, TextInputEditText emailEdit, TextInputEditText passwordEdit, TextInputLayout emailBox, TextInputLayout passwordBox) {
        this.form = form;
        this.emailEdit = emailEdit;
        this.emailBox = emailBox;
        this.passwordEdit = passwordEdit;
        this.passwordBox = passwordBox;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        LoginFormBuilder loginFormBuilder = this.form;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emailEdit, "$emailEdit");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emailBox, "$emailBox");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(passwordEdit, "$passwordEdit");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(passwordBox, "$passwordBox");
        // busy is final in LoginFormBuilder, so a form built busy never submits from the keyboard.
        if (actionId != EditorInfo.IME_ACTION_DONE || loginFormBuilder.busy) {
            return false;
        }
        LoginFormBuilder.validateAndSubmit(loginFormBuilder, emailEdit, passwordEdit, emailBox, passwordBox);
        // Returning true marks the action as handled, so the TextView skips its own default
        // handling for Done.
        return true;
    }
}
