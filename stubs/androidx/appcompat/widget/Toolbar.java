// Stand-in for androidx.appcompat.widget.Toolbar (not served as a jar here), on the framework Toolbar;
// only copied library code uses it.
package androidx.appcompat.widget;

import android.content.Context;

public class Toolbar extends android.widget.Toolbar {
    public ActionMenuView mMenuView;

    public Toolbar(Context context) {
        super(context);
    }
}
