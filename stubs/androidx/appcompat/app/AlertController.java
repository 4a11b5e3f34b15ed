// Stand-in for androidx.appcompat.app.AlertController (not served as a jar here): mButtonPositive is the positive button.
// AlertParams holds plain fields that AlertDialog.Builder applies when it creates the dialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public final class AlertController {
    public Button mButtonPositive;

    public static final class AlertParams {
        public final Context mContext;
        /** Title. */
        public CharSequence mTitle;
        /** Message. */
        public CharSequence mMessage;
        /** Positive button text and listener. */
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        /** Negative button text and listener. */
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        /** Neutral button text and listener. */
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        /** Cancelable. */
        public boolean mCancelable = true;
        /** List items, their click listener, single choice and the checked item. */
        public CharSequence[] mItems;
        public DialogInterface.OnClickListener mOnClickListener;
        public boolean mIsSingleChoice;
        public int mCheckedItem = -1;
        /** Custom content view. */
        public View mView;

        public AlertParams(Context context) {
            this.mContext = context;
        }
    }
}
