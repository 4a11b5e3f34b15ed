// Stand-in for androidx.fragment.app.DialogFragment (not served as a jar here); only copied library code
// uses it.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogFragment {
    public DialogInterface.OnDismissListener mOnDismissListener;
    public Dialog mDialog;
}
