// Stand-in for androidx.appcompat.widget.DropDownListView (not served as a jar here); only copied library
// code uses it. w is the pending hover-resolve runnable.
package m;

import android.content.Context;
import android.widget.ListView;

public class s0_2 extends ListView {
    public Runnable w;

    public s0_2(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
