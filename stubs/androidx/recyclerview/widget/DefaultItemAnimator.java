// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (not served as a jar here); only copied
// library code drives it. h/i/j/k pending removals, additions, moves, changes; l/m/n running addition, move
// and change batches; q running removals.
package androidx.recyclerview.widget;

import java.util.ArrayList;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
    public final ArrayList<RecyclerView.ViewHolder> h = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> i = new ArrayList<>();
    public final ArrayList<MoveInfo> j = new ArrayList<>();
    public final ArrayList<ChangeInfo> k = new ArrayList<>();
    public final ArrayList<ArrayList<RecyclerView.ViewHolder>> l = new ArrayList<>();
    public final ArrayList<ArrayList<MoveInfo>> m = new ArrayList<>();
    public final ArrayList<ArrayList<ChangeInfo>> n = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> q = new ArrayList<>();

    /**
     * Stand-in for DefaultItemAnimator.ChangeInfo: a is the old holder, newHolder the one that replaces it.
     */
    public static final class ChangeInfo {
        public RecyclerView.ViewHolder a;
        public RecyclerView.ViewHolder newHolder;
    }

    /** Stand-in for DefaultItemAnimator.MoveInfo: a is the holder. */
    public static final class MoveInfo {
        public RecyclerView.ViewHolder a;
    }
}
