// Stand-in for androidx.appcompat.app.AlertDialog (not served as a jar here), on android.app.AlertDialog.
// Field alertController stands for the AlertController (not mAlert: android.app.AlertDialog has a private
// mAlert that Robolectric reads); alertController.mButtonPositive is the positive button once the dialog has been shown.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {
    public final AlertController alertController = new AlertController();
    private ListView listView;

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertController.mButtonPositive = getButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** The list of AlertController.AlertParams.mItems: a click reports the position; a plain list then closes the dialog. */
    public final void setItems(CharSequence[] items, DialogInterface.OnClickListener listener, boolean singleChoice, int checkedItem) {
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<CharSequence>(getContext(), singleChoice ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, items));
        if (singleChoice) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (checkedItem >= 0) {
                list.setItemChecked(checkedItem, true);
                list.setSelection(checkedItem);
            }
        }
        // Unlike the library, which sets no item-click listener when the list has no listener,
        // this stub always sets one, so a plain list with a null listener still closes on a click.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onClick(this, position);
            }
            if (!singleChoice) {
                dismiss();
            }
        });
        listView = list;
        setView(list);
    }

    @Override
    public ListView getListView() {
        return listView != null ? listView : super.getListView();
    }

    /**
     * Stand-in for AlertDialog.Builder: collects AlertController.AlertParams and builds an AlertDialog (an
     * android.app.AlertDialog) from it.
     */
    public static class Builder {
        public final AlertController.AlertParams P;

        public Builder(Context context) {
            this.P = new AlertController.AlertParams(context);
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setView(View view) {
            P.mView = view;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = P.mContext.getText(textId);
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(P.mContext);
            if (P.mTitle != null) {
                dialog.setTitle(P.mTitle);
            }
            if (P.mMessage != null) {
                dialog.setMessage(P.mMessage);
            }
            if (P.mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, P.mPositiveButtonText, P.mPositiveButtonListener);
            }
            if (P.mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, P.mNegativeButtonText, P.mNegativeButtonListener);
            }
            if (P.mNeutralButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, P.mNeutralButtonText, P.mNeutralButtonListener);
            }
            if (P.mItems != null) {
                dialog.setItems(P.mItems, P.mOnClickListener, P.mIsSingleChoice, P.mCheckedItem);
            } else if (P.mView != null) {
                dialog.setView(P.mView);
            }
            dialog.setCancelable(P.mCancelable);
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // The library's create also passes the cancel, dismiss and key listeners from the
            // params to the dialog; this stub sets none of them.
            return dialog;
        }

        /** Creates the dialog and shows it. */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
