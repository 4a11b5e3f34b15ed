// Stand-in for RecyclerView's ChildHelper.Callback (not served as a jar here); only copied library code
// uses it. a is the RecyclerView.
package y1;

import androidx.recyclerview.widget.RecyclerView;

public final class v_2 {
    public RecyclerView a;
}
