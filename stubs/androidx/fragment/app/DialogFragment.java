// Stand-in for androidx.fragment.app.DialogFragment (not served as a jar here); only copied library code
// uses it. g0_3 the dismiss listener, o0 the dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogFragment {
    public DialogInterface.OnDismissListener g0_3;
    public Dialog o0;
}
