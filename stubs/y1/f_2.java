// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator.ChangeInfo (not served as a jar here): a is
// the old holder, newHolder the one that replaces it.
package y1;

import androidx.recyclerview.widget.RecyclerView;

public final class f_2 {
    public final RecyclerView.ViewHolder a;
    public final RecyclerView.ViewHolder newHolder;

    public f_2(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
        this.a = oldHolder;
        this.newHolder = newHolder;
    }
}
