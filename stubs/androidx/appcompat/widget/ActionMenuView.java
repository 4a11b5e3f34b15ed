// Stand-in for androidx.appcompat.widget.ActionMenuView (not served as a jar here); only copied library code
// uses it. E is the menu presenter.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public ActionMenuPresenter E;

    public ActionMenuView(Context context) {
        super(context);
    }
}
