/*
 * Forwards a view click to one of two no-argument actions held by a LoginFormBuilder: onSwitch for
 * kind 0 and onRegister for any other kind.
 */
package app.ui;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    // kind 0: run the form's onSwitch action
    // other kinds: run the form's onRegister action
    public final LoginFormBuilder owner;
    public final int kind;

    public ClickForwarder(LoginFormBuilder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The actions are read at click time, so replacing them on the form later still takes
        // effect.
        LoginFormBuilder form = this.owner;
        switch (kind) {
            case 0: {
                form.onSwitch.invoke();
                break;
            }
            default: {
                form.onRegister.invoke();
            }
        }
    }
}
