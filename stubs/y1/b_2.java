// Stand-in for the DefaultItemAnimator move/change/add runners (not served as a jar here): kind 0 moves,
// 1 changes, 2 additions. Each animates its batch and then drops it from the running list.
package y1;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Unlike DefaultItemAnimator's own runners, these start animations without end listeners, so no
 * move, change or add finished callbacks are dispatched, changed views are not translated, and
 * each batch is removed without being cleared.
 */
public final class b_2 implements Runnable {
    public final DefaultItemAnimator animator;
    public final ArrayList batch;
    public final int kind;

    public b_2(DefaultItemAnimator animator, ArrayList batch, int kind) {
        this.animator = animator;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                for (Object item : batch) {
                    View view = ((DefaultItemAnimator.MoveInfo) item).holder.itemView;
                    view.animate().translationX(0.0f).translationY(0.0f).setDuration(animator.mMoveDuration).start();
                }
                animator.mMovesList.remove(batch);
                return;
            case 1:
                for (Object item : batch) {
                    DefaultItemAnimator.ChangeInfo change = (DefaultItemAnimator.ChangeInfo) item;
                    change.oldHolder.itemView.animate().alpha(0.0f).setDuration(animator.mChangeDuration).start();
                    if (change.newHolder != null) {
                        change.newHolder.itemView.animate().alpha(1.0f).setDuration(animator.mChangeDuration).start();
                    }
                }
                animator.mChangesList.remove(batch);
                return;
            default:
                for (Object item : batch) {
                    ((RecyclerView.ViewHolder) item).itemView.animate().alpha(1.0f).setDuration(animator.mAddDuration).start();
                }
                animator.mAdditionsList.remove(batch);
                return;
        }
    }
}
