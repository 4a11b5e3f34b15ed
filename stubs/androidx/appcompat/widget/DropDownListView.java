// Stand-in for androidx.appcompat.widget.DropDownListView (not served as a jar here); only copied library
// code uses it. mResolveHoverRunnable is the pending hover-resolve runnable.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListView;

public class DropDownListView extends ListView {
    public Runnable mResolveHoverRunnable;

    public DropDownListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
