// Stand-in for androidx.appcompat.widget.ActionMenuView (not served as a jar here); only copied library code
// uses it.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public ActionMenuPresenter mPresenter;

    public ActionMenuView(Context context) {
        super(context);
    }
}
