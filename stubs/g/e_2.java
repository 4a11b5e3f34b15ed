// Stand-in for androidx.appcompat.app.AlertDialog.Builder (not served as a jar here): collects g.b_2 and
// builds a g.f_2 (an android.app.AlertDialog) from it.
package g;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class e_2 {
    public final b_2 a;

    public e_2(Context context) {
        this.a = new b_2(context);
    }

    public e_2 setTitle(CharSequence title) {
        a.d = title;
        return this;
    }

    public e_2 setView(View view) {
        a.view = view;
        return this;
    }

    public e_2 setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        a.g = a.a.getText(textId);
        a.h = listener;
        return this;
    }

    /** setNegativeButton. */
    public e_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
        a.i = text;
        a.j = listener;
        return this;
    }

    /** setPositiveButton. */
    public e_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
        a.g = text;
        a.h = listener;
        return this;
    }

    public f_2 create() {
        f_2 dialog = new f_2(a.a);
        if (a.d != null) {
            dialog.setTitle(a.d);
        }
        if (a.f != null) {
            dialog.setMessage(a.f);
        }
        if (a.g != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, a.g, a.h);
        }
        if (a.i != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, a.i, a.j);
        }
        if (a.k != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, a.k, a.l);
        }
        if (a.o != null) {
            dialog.setItems(a.o, a.q, a.s, a.t);
        } else if (a.view != null) {
            dialog.setView(a.view);
        }
        dialog.setCancelable(a.m);
        if (a.m) {
            dialog.setCanceledOnTouchOutside(true);
        }
        return dialog;
    }

    /** show: creates the dialog and shows it. */
    public f_2 c() {
        f_2 dialog = create();
        dialog.show();
        return dialog;
    }
}
