/*
 * Click handler that passes the email and password fields and their layouts to
 * LoginFormBuilder.validateAndSubmit. That method either shows field errors or calls onSubmit.
 * Unlike LoginEditorActionListener, this handler does not check the form's busy flag before
 * validating.
 */
package app.ui;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginClickListener implements View.OnClickListener {
    public final TextInputEditText emailEdit;
    public final TextInputLayout emailBox;
    public final TextInputEditText passwordEdit;
    public final TextInputLayout passwordBox;
    public final LoginFormBuilder form;

    public LoginClickListener(LoginFormBuilder form, TextInputEditText emailEdit, TextInputEditText passwordEdit, TextInputLayout emailBox, TextInputLayout passwordBox) {
        this.emailEdit = emailEdit;
        this.emailBox = emailBox;
        this.passwordEdit = passwordEdit;
        this.passwordBox = passwordBox;
        this.form = form;
    }

    @Override
    public final void onClick(View view) {
        // Each captured view is checked for null before validation runs, so a missing view fails
        // here rather than partway through.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emailEdit, "$emailEdit");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emailBox, "$emailBox");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(passwordEdit, "$passwordEdit");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(passwordBox, "$passwordBox");
        LoginFormBuilder loginFormBuilder = this.form;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loginFormBuilder, "this$0");
        // Errors are set on the TextInputLayouts rather than the edit texts, so each message
        // appears under its box.
        LoginFormBuilder.validateAndSubmit(loginFormBuilder, emailEdit, passwordEdit, emailBox, passwordBox);
    }
}
