// Stand-in for androidx.appcompat.app.AlertDialog (not served as a jar here), on android.app.AlertDialog.
// Field q stands for the AlertController; q.i is the positive button once the dialog has been shown.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {
    public final AlertController q = new AlertController();
    private ListView listView;

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        q.i = getButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** The list of AlertController.AlertParams.o: a click reports the position; a plain list then closes the dialog. */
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
        public final AlertController.AlertParams a;

        public Builder(Context context) {
            this.a = new AlertController.AlertParams(context);
        }

        public Builder setTitle(CharSequence title) {
            a.d = title;
            return this;
        }

        public Builder setView(View view) {
            a.view = view;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            a.g = a.a.getText(textId);
            a.h = listener;
            return this;
        }

        /** setNegativeButton. */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.i = text;
            a.j = listener;
            return this;
        }

        /** setPositiveButton. */
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            a.g = text;
            a.h = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(a.a);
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
        public AlertDialog c() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
