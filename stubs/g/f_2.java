// Stand-in for androidx.appcompat.app.AlertDialog (not served as a jar here), on android.app.AlertDialog.
// Field q stands for the AlertController; q.i is the positive button once the dialog has been shown.
package g;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class f_2 extends AlertDialog {
    public final AlertController q = new AlertController();
    private ListView listView;

    public f_2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        q.i = getButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** The list of g.b_2.o: a click reports the position; a plain list then closes the dialog. */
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

    /** Stand-in for androidx.appcompat.app.AlertController: i is the positive button. */
    public static final class AlertController {
        public Button i;
    }
}
