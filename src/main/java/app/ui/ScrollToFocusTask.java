/*
 * Runnable that restores a title screen's scroll position and, in TV mode, its focus. It scrolls
 * the activity's scroll view to the stored scrollY, then looks under root for a view with the
 * stored tag and focuses it, falling back to the play button. It must run only after the
 * activity's scrollView has been assigned.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;

import se.sytania.dcostream.TitleActivity;

public final class ScrollToFocusTask implements Runnable {
    public final TitleActivity activity;
    public final int scrollY;
    public final Object tag;
    public final ImageButton playButton;
    public final FrameLayout root;

    public ScrollToFocusTask(TitleActivity titleActivity, int scrollY, Object tag, ImageButton imageButton, FrameLayout frameLayout) {
        this.activity = titleActivity;
        this.scrollY = scrollY;
        this.tag = tag;
        this.playButton = imageButton;
        this.root = frameLayout;
    }

    public final void run() {
        TitleActivity titleActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(titleActivity, "this$0");
        View focusTarget = this.playButton;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(focusTarget, "$play");
        View rootView = this.root;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rootView, "$root");
        ScrollView scrollView = titleActivity.scrollView;
        // An unassigned scrollView throws UninitializedPropertyAccessException naming "scroll", so
        // nothing is scrolled or focused.
        if (scrollView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
        }
        // Scrolling happens in every mode, while focus is only moved in TV mode, where it drives
        // navigation.
        scrollView.scrollTo(0, this.scrollY);
        if (titleActivity.isTvMode()) {
            // A null tag, or a tag that no longer matches any view under root, leaves the play
            // button as the focus target.
            if (tag != null) {
                View tagged = rootView.findViewWithTag(tag);
                if (tagged != null) {
                    focusTarget = tagged;
                }
            }
            focusTarget.requestFocus();
        }
    }
}
