// Stand-in for androidx.fragment.app.DialogFragment (not served as a jar here); only copied library code
// uses it. g0_3 the dismiss listener, o0 the dialog.
package g0;

import android.app.Dialog;
import android.content.DialogInterface;

public final class m_2 {
    public DialogInterface.OnDismissListener g0_3;
    public Dialog o0;
}
