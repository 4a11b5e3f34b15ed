// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator.MoveInfo (not served as a jar here): a is
// the holder.
package y1;

import androidx.recyclerview.widget.RecyclerView;

public final class g_2 {
    public RecyclerView.ViewHolder a;
}
