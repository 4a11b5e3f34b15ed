// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator.ChangeInfo (not served as a jar here): a is
// the old holder, newHolder the one that replaces it.
package y1;

import androidx.recyclerview.widget.RecyclerView;

public final class f_2 {
    public RecyclerView.ViewHolder a;
    public RecyclerView.ViewHolder newHolder;
}
