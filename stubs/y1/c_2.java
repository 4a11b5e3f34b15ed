// Stand-in for the DefaultItemAnimator remove-animation listener (not served as a jar here): when the fade
// ends the view is made visible again and the holder leaves the running removals.
package y1;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class c_2 extends AnimatorListenerAdapter {
    public final DefaultItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator animation;
    public final View view;

    public c_2(DefaultItemAnimator animator, RecyclerView.ViewHolder holder, ViewPropertyAnimator animation, View view) {
        this.animator = animator;
        this.holder = holder;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.animation.setListener(null);
        view.setAlpha(1.0f);
        animator.mRemoveAnimations.remove(holder);
    }
}
