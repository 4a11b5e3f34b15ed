// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator.MoveInfo (not served as a jar here): a is
// the holder.
package y1;

import androidx.recyclerview.widget.RecyclerView;

public final class g_2 {
    public final RecyclerView.ViewHolder a;
    public final int fromX;
    public final int fromY;
    public final int toX;
    public final int toY;

    public g_2(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        this.a = holder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
