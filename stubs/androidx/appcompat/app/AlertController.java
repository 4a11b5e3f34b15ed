// Stand-in for androidx.appcompat.app.AlertController (not served as a jar here): i is the positive button.
// AlertParams holds plain fields that AlertDialog.Builder applies when it creates the dialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public final class AlertController {
    public Button i;

    public static final class AlertParams {
        public final Context a;
        /** Title. */
        public CharSequence d;
        /** Message. */
        public CharSequence f;
        /** Positive button text and listener. */
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        /** Negative button text and listener. */
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        /** Neutral button text and listener. */
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        /** Cancelable. */
        public boolean m = true;
        /** List items, their click listener, single choice and the checked item. */
        public CharSequence[] o;
        public DialogInterface.OnClickListener q;
        public boolean s;
        public int t = -1;
        /** Custom content view. */
        public View view;

        public AlertParams(Context context) {
            this.a = context;
        }
    }
}
