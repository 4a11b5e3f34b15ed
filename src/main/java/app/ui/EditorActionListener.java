package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object target;
    public final int mode;

    public EditorActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                TextInputEditText passwordEdit = (TextInputEditText) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(passwordEdit, "$passwordEdit");
                // Next moves focus to the password field; other actions
                // fall through and return false for default handling.
                if (actionId != EditorInfo.IME_ACTION_NEXT) {
                    break;
                } else {
                    passwordEdit.requestFocus();
                    return true;
                }
            default:
                LoginFormBuilder loginFormBuilder = (LoginFormBuilder) this.target;
                // Done submits only when the form is not busy; busy is
                // final, so this is fixed for the form's lifetime.
                if (actionId == EditorInfo.IME_ACTION_DONE && !loginFormBuilder.busy) {
                    loginFormBuilder.onSubmit.invoke();
                    return true;
                }
                break;
        }
        return false;
    }
}
