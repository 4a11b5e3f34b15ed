// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (not served as a jar here); only copied
// library code drives it: the pending removals, additions, moves and changes, the batches of additions,
// moves and changes that are running, and the running removals.
package androidx.recyclerview.widget;

import java.util.ArrayList;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
    public final ArrayList<RecyclerView.ViewHolder> mPendingRemovals = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> mPendingAdditions = new ArrayList<>();
    public final ArrayList<MoveInfo> mPendingMoves = new ArrayList<>();
    public final ArrayList<ChangeInfo> mPendingChanges = new ArrayList<>();
    public final ArrayList<ArrayList<RecyclerView.ViewHolder>> mAdditionsList = new ArrayList<>();
    public final ArrayList<ArrayList<MoveInfo>> mMovesList = new ArrayList<>();
    public final ArrayList<ArrayList<ChangeInfo>> mChangesList = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> mRemoveAnimations = new ArrayList<>();

    /**
     * Stand-in for DefaultItemAnimator.ChangeInfo: oldHolder is replaced by newHolder.
     */
    public static final class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
    }

    /** Stand-in for DefaultItemAnimator.MoveInfo. */
    public static final class MoveInfo {
        public RecyclerView.ViewHolder holder;
    }
}
