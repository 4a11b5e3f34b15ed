/*
 * Runs one of many unrelated jobs, chosen by the integer kind, against a single target object that
 * each case casts to the type it needs. Several cases repost this same instance through a handler
 * or postOnAnimation, which turns one object into a repeating poll (every 500 ms, 15 s or 30 s, or
 * every animation frame). Others run once and return. The two blocking cases, the task-runner loop
 * and the reference-queue drain, keep their thread until no task is left or the thread is
 * interrupted. The kind passed to the constructor must match the target's real type, or the cast
 * in run throws ClassCastException.
 */
package app.tasks;

import androidx.media3.extractor.ts.TsPayloadReader;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

import com.bumptech.glide.load.engine.ActiveResources;

import G1.l_2;

import coil.ImageLoader;

import I0.m_2;

import app.ui.LibraryItem;
import app.ui.LoginSlide;
import app.ui.ApiClient;
import app.ui.SlideshowView;

import Q2.C_2;
import Q2.r_2;
import Q2.u_2;

import androidx.core.widget.ListViewAutoScrollHelper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView$SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import androidx.fragment.app.FragmentManager;
import g0.f_2;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.DropDownListView;

import org.json.JSONObject;

import androidx.media3.exoplayer.ExoPlayerImpl;

import se.sytania.dcostream.DownloadsActivity;
import se.sytania.dcostream.MainActivity;
import se.sytania.dcostream.MusicActivity;
import se.sytania.dcostream.TitleActivity;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the switch branch in run; any value without its own case falls to the default, which
     * treats target as a StaggeredGridLayoutManager.
     */
    public final int kind;
    /**
     * Held as Object and cast inside each case, so the same instance can be reposted many times
     * without being rebuilt.
     */
    public final Object target;

    /**
     * Stores the pair unchanged; no check ties kind to the runtime type of target, so a mismatch
     * only fails when run executes.
     */
    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public DispatchRunnable(r_2 source, TsPayloadReader.Factory target) {
        this.kind = 11;
        this.target = target;
    }

    @Override
    public final void run() {
        String finishText = null;
        ActionMenuPresenter presenter;
        switch (kind) {
            case 0:
                while (true) {
                    // Worker loop: it keeps running tasks on this thread until awaitTaskToRun,
                    // called under the runner's lock, returns null, which ends the worker.
                    TaskRunner runner = (TaskRunner) this.target;
                    Task task;
                    synchronized (runner) {
                        task = runner.awaitTaskToRun();
                    }
                    if (task == null) {
                        return;
                    }
                    TaskQueue queue = task.getQueue$okhttp();
                    Intrinsics.checkNotNull(queue);
                    TaskRunner owner = (TaskRunner) this.target;
                    Level level = Level.FINE;
                    Logger logger = TaskRunner.Companion.getLogger();
                    // The start time is taken only when FINE logging is on; otherwise it stays -1
                    // and is never read, because every timing log sits behind the same flag.
                    boolean isLoggable = logger.isLoggable(level);
                    long start;
                    if (isLoggable) {
                        TaskRunner.Backend backend = queue.getTaskRunner$okhttp().getBackend();
                        start = System.nanoTime();
                        okhttp3.internal.concurrent.TaskLoggerKt.taskLog(task, queue, () -> "starting");
                    } else {
                        start = -1L;
                    }
                    try {
                        task.runOnce();
                    } catch (Throwable failure) {
                        try {
                            // Hand the loop to a fresh worker before the failure propagates
                            owner.getBackend().execute(this);
                            // The failure is rethrown after the replacement worker is scheduled,
                            // so this thread dies while the queue keeps being served.
                            throw failure;
                        } finally {
                            if (isLoggable) {
                                TaskRunner.Backend backend = queue.getTaskRunner$okhttp().getBackend();
                                okhttp3.internal.concurrent.TaskLoggerKt.taskLog(task, queue, () -> "failed a run in " + okhttp3.internal.concurrent.TaskLoggerKt.formatDuration(System.nanoTime() - start));
                            }
                        }
                    }
                    if (isLoggable) {
                        TaskRunner.Backend backend = queue.getTaskRunner$okhttp().getBackend();
                        okhttp3.internal.concurrent.TaskLoggerKt.taskLog(task, queue, () -> "finished run in " + okhttp3.internal.concurrent.TaskLoggerKt.formatDuration(System.nanoTime() - start));
                    }
                }
            case 1:
                View view = ((TextInputLayout) this.target).endLayout.endIconView;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            case 2:
                m_2 component = (m_2) this.target;
                component.e();
                return;
            case 3:
                DownloadsActivity downloadsActivity = (DownloadsActivity) this.target;
                ExoPlayerImpl player = downloadsActivity.player;
                if (player != null) {
                    JSONObject license = downloadsActivity.currentItem;
                    // Playback is stopped when there is no current item or the offline lease no
                    // longer validates; a null player skips the whole check.
                    if (license == null || !ApiClient.isOfflineLeaseValid(downloadsActivity, license)) {
                        ExoPlayerImpl currentPlayer = downloadsActivity.player;
                        if (currentPlayer != null) {
                            currentPlayer.release();
                        }
                        downloadsActivity.player = null;
                        // The cached media file is deleted after the player is released, so
                        // nothing is still reading it, and then the downloads list is shown again.
                        new File(downloadsActivity.getCacheDir(), "offline-playback.media").delete();
                        downloadsActivity.showDownloads();
                        Toast.makeText(downloadsActivity, "Anslut till internet för att förnya DCO Plus-behörigheten.", 1).show();
                    }
                }
                // Reposts on every run, whether or not the player was released, so the lease check
                // repeats every 30000 ms for as long as it stays posted.
                downloadsActivity.mainHandler.postDelayed(this, 30000);
                return;
            case 4:
                SlideshowView slideshowView = (SlideshowView) this.target;
                // With no slides nothing is shown and nothing is reposted, so the slideshow stops
                // for good.
                if (!slideshowView.slides.isEmpty()) {
                    // currentSlide only grows; the modulo picks the slide, so with 5 slides an index
                    // of 7 shows slide 2.
                    int index = slideshowView.currentSlide;
                    slideshowView.currentSlide = index + 1;
                    List<LoginSlide> list = slideshowView.slides;
                    LoginSlide loginSlide = list.get(index % list.size());
                    ImageView imageView = slideshowView.imageView;
                    String imageUrl = loginSlide.backdrop;
                    ImageLoader imageLoader = coil.Coil.imageLoader(imageView.getContext());
                    coil.request.ImageRequest.Builder request = new coil.request.ImageRequest.Builder(imageView.getContext());
                    request.data = imageUrl;
                    request.target(imageView);
                    request.crossfade(1400);
                    imageLoader.enqueue(request.build());
                    slideshowView.captionView.setText(loginSlide.title.concat(" · Bilder: TMDB · Månadens bildurval"));
                    // Only a list of two or more slides is rescheduled every 10000 ms; a single
                    // slide is loaded once and left in place.
                    if (list.size() > 1) {
                        slideshowView.handler.postDelayed(this, 10000);
                    }
                }
                return;
            case 5:
                MainActivity mainActivity = (MainActivity) this.target;
                // Retries loading only when no load is in flight and the list is still empty, but
                // reposts every 15000 ms either way, so it keeps polling after content arrives.
                if (!mainActivity.loading && mainActivity.items.isEmpty()) {
                    mainActivity.loadContent(true);
                }
                mainActivity.refreshHandler.postDelayed(this, 15000);
                return;
            case 6:
                MusicActivity musicActivity = (MusicActivity) this.target;
                // Polls the playback controls every 500 ms; nothing here stops the repeat.
                musicActivity.updatePlaybackControls();
                musicActivity.mainHandler.postDelayed(this, 500);
                return;
            case 7:
                TitleActivity titleActivity = (TitleActivity) this.target;
                // A finishing activity or a missing item ends the cycle, because the 30000 ms
                // repost sits inside this check.
                if (!titleActivity.isFinishing() && titleActivity.item != null) {
                    View content = titleActivity.findViewById(android.R.id.content);
                    TextView finishView = content != null ? content.findViewWithTag("title_finish") : null;
                    if (finishView != null) {
                        LibraryItem libraryItem = titleActivity.item;
                        if (libraryItem == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("item");
                            throw null;
                        }
                        String finishTime = TitleActivity.formatFinishTime(libraryItem.duration, libraryItem.progress);
                        if (finishTime != null) {
                            finishText = "Slutar cirka ".concat(finishTime);
                        }
                        // When formatFinishTime returns null, finishText stays null and the view
                        // is cleared to an empty string instead of showing the prefix alone.
                        finishView.setText(finishText == null ? "" : finishText);
                    }
                    titleActivity.finishTimeHandler.postDelayed(this, 30000);
                }
                return;
            case 8:
                ((u_2) this.target).f();
                return;
            case 9:
                u_2 connection = (u_2) ((l_2) this.target).m;
                com.google.android.gms.common.api.Api.Client client = connection.c;
                // The disconnect message is built from the client's runtime class name plus a
                // fixed signed-out reason.
                client.disconnect(client.getClass().getName() + " disconnecting because it was signed out.");
                return;
            case 10:
                ((C_2) this.target).i.onConnectionFailed(new com.google.android.gms.common.ConnectionResult(4));
                return;
            case 11:
                throw null;
            case 12:
                ListViewAutoScrollHelper autoScroll = (ListViewAutoScrollHelper) this.target;
                if (autoScroll.mAnimating) {
                    // A reset restarts the ramp: the start time and the delta base become now, and
                    // a stop time of -1 marks the scroller as not stopping.
                    if (autoScroll.mNeedsReset) {
                        autoScroll.mNeedsReset = false;
                        androidx.core.widget.AutoScrollHelper.ClampedScroller startScroller = autoScroll.mScroller;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        startScroller.mStartTime = currentAnimationTimeMillis;
                        startScroller.mStopTime = -1L;
                        startScroller.mDeltaTime = currentAnimationTimeMillis;
                        startScroller.mStopValue = 0.5f;
                    }
                    androidx.core.widget.AutoScrollHelper.ClampedScroller scroller = autoScroll.mScroller;
                    // Scrolling goes on while no stop time is set, or the ramp-down window after
                    // it has not passed, and only if shouldAnimate still agrees; otherwise the
                    // animating flag is cleared.
                    if ((scroller.mStopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.mStopTime + scroller.mEffectiveRampDown) && autoScroll.shouldAnimate()) {
                        if (autoScroll.mNeedsCancel) {
                            autoScroll.mNeedsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // ACTION_CANCEL is sent once per run so the view drops the touch it
                            // was tracking before the list moves.
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            autoScroll.mTarget.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A delta time of 0 means start() never set a base time, so no elapsed
                        // interval can be measured.
                        if (scroller.mDeltaTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float fraction = scroller.getValueAt(now);
                        // Elapsed time is measured from the previous frame and the base is moved
                        // to now, so each frame scrolls only for its own slice of time.
                        long elapsed = now - scroller.mDeltaTime;
                        scroller.mDeltaTime = now;
                        // Ease the scroll speed with the ramp value before scrolling the list
                        autoScroll.B.scrollListBy((int) (elapsed * (fraction * 4.0f + -4.0f * fraction * fraction) * scroller.mTargetVelocityY));
                        // Reposting on the next animation frame keeps the scroll going until the
                        // condition above fails.
                        autoScroll.mTarget.postOnAnimation(this);
                        return;
                    }
                    autoScroll.mAnimating = false;
                    return;
                }
                return;
            case 13:
                Z2.e_2 appSetIdStore = (Z2.e_2) this.target;
                // A stored value of -1, or no value at all, means no last-used time was ever
                // written, so the expiry stays -1 and nothing is cleared.
                long lastUsed = Z2.e_2.J((Context) appSetIdStore.m).getLong("app_set_id_last_used_time", -1L);
                long expiry;
                if (lastUsed != -1) {
                    // The expiry is the last-used time plus a fixed offset in milliseconds,
                    // compared below against System.currentTimeMillis.
                    expiry = lastUsed + 33696000000L;
                } else {
                    expiry = -1L;
                }
                if (expiry != -1 && System.currentTimeMillis() > expiry) {
                    Context context = (Context) appSetIdStore.m;
                    // commit() returns false when the write fails; that is only logged, and the
                    // second removal is still attempted.
                    if (!Z2.e_2.J(context).edit().remove("app_set_id").commit()) {
                        String packageName = String.valueOf(context.getPackageName());
                        // An empty package name logs the bare message without anything appended.
                        Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName) : new String("Failed to clear app set ID generated for App "));
                    }
                    // The last-used time is removed from the app_set_id_storage preferences by
                    // name, separately from the ID itself, so either removal can fail alone.
                    if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().remove("app_set_id_last_used_time").commit()) {
                        String packageName = String.valueOf(context.getPackageName());
                        Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(packageName) : new String("Failed to clear app set ID last used time for App "));
                        return;
                    }
                    return;
                }
                return;
            case 14:
                ((androidx.customview.widget.ViewDragHelper) this.target).setDragState(0);
                return;
            case 15:
                ActiveResources referenceOwner = (ActiveResources) this.target;
                referenceOwner.getClass();
                while (true) {
                    try {
                        // remove() blocks until a reference is enqueued; only an interrupt ends the loop.
                        referenceOwner.cleanupActiveReference((com.bumptech.glide.load.engine.ActiveResources.ResourceWeakReference) ((ReferenceQueue) referenceOwner.resourceReferenceQueue).remove());
                    } catch (InterruptedException interrupted) {
                        // The interrupt flag is set again before returning, so code further up the
                        // thread can still see that it was interrupted.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 16:
                com.bumptech.glide.RequestManager manager = (com.bumptech.glide.RequestManager) this.target;
                // Registers the manager with its own lifecycle when this runnable runs, not when
                // it is built.
                manager.lifecycle.addListener(manager);
                return;
            case 17:
                TimeoutException timeoutException = new TimeoutException();
                ((com.google.android.gms.tasks.TaskCompletionSource) this.target).trySetException(timeoutException);
                return;
            case 18:
                f_2 pendingTransition = (f_2) this.target;
                pendingTransition.b.endViewTransition(pendingTransition.c);
                pendingTransition.d.d();
                return;
            case 19:
                androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) this.target;
                // Forwards the dialog to the dismiss listener.
                dialogFragment.mOnDismissListener.onDismiss(dialogFragment.mDialog);
                return;
            case 20:
                ((FragmentManager) this.target).execPendingActions(true);
                return;
            case 21:
                com.google.android.material.bottomsheet.BottomSheetBehavior.StateSettlingTracker settleTracker = (com.google.android.material.bottomsheet.BottomSheetBehavior.StateSettlingTracker) this.target;
                // The posted flag is cleared first, so continueSettlingToState below can post this
                // tracker again.
                settleTracker.isContinueSettlingRunnablePosted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleTracker.e;
                androidx.customview.widget.ViewDragHelper dragHelper = bottomSheetBehavior.viewDragHelper;
                // While the drag helper is still settling, the tracker keeps following it; once
                // settling ends, the target state is committed, but only if the sheet is still in
                // STATE_SETTLING.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settleTracker.continueSettlingToState(settleTracker.targetState);
                    return;
                } else if (bottomSheetBehavior.state == 2) {
                    bottomSheetBehavior.setStateInternal(settleTracker.targetState);
                    return;
                } else {
                    return;
                }
            case 22:
                DropDownListView dropDownView = (DropDownListView) this.target;
                // The pending hover runnable is dropped before the drawable state is refreshed, so
                // a later hover can schedule a new one.
                dropDownView.mResolveHoverRunnable = null;
                dropDownView.drawableStateChanged();
                return;
            case 23:
                SearchView$SearchAutoComplete searchAutoComplete = (SearchView$SearchAutoComplete) this.target;
                // The keyboard is shown only when a request is pending, and the flag is then
                // cleared so a later run of the same instance does nothing.
                if (searchAutoComplete.mHasPendingShowSoftInputRequest) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.mHasPendingShowSoftInputRequest = false;
                    return;
                }
                return;
            case 24:
                ActionMenuView actionMenuView = ((Toolbar) this.target).mMenuView;
                // Both the menu view and its presenter can be null, and in either case the
                // overflow menu is not opened.
                if (actionMenuView != null && (presenter = actionMenuView.mPresenter) != null) {
                    presenter.showOverflowMenu();
                    return;
                }
                return;
            case 25:
                androidx.recyclerview.widget.FastScroller fastScroller = (androidx.recyclerview.widget.FastScroller) this.target;
                int state = fastScroller.mAnimationState;
                ValueAnimator valueAnimator = fastScroller.mShowHideAnimator;
                // Only states 1 and 2 go on to the fade-out; state 1 first cancels the running
                // animator so it can be restarted toward 0.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                fastScroller.mAnimationState = 3;
                // The fade starts from the current animated value, so a bar at 0.6 animates from
                // 0.6 to 0 over 500 ms without jumping.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 26:
                RecyclerView recyclerView = (RecyclerView) this.target;
                RecyclerView.ItemAnimator itemAnimator = recyclerView.mItemAnimator;
                if (itemAnimator != null) {
                    androidx.recyclerview.widget.DefaultItemAnimator defaultAnimator = (androidx.recyclerview.widget.DefaultItemAnimator) itemAnimator;
                    ArrayList removals = defaultAnimator.mPendingRemovals;
                    boolean removalsEmpty = removals.isEmpty();
                    ArrayList moves = defaultAnimator.mPendingMoves;
                    boolean movesEmpty = moves.isEmpty();
                    ArrayList changes = defaultAnimator.mPendingChanges;
                    boolean changesEmpty = changes.isEmpty();
                    ArrayList additions = defaultAnimator.mPendingAdditions;
                    boolean additionsEmpty = additions.isEmpty();
                    // With all four pending lists empty no animation starts, but the posted-runner
                    // flag below is still cleared.
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        int size = removals.size();
                        for (int position = 0; position < size; position++) {
                            ViewHolder holder = (ViewHolder) removals.get(position);
                            View itemView = holder.itemView;
                            ViewPropertyAnimator animation = itemView.animate();
                            defaultAnimator.mRemoveAnimations.add(holder);
                            // Removals start at once; each holder is tracked in mRemoveAnimations
                            // while it fades to alpha 0 over the remove duration.
                            animation.alpha(0.0f).setDuration(defaultAnimator.mRemoveDuration).setListener(new y1.c_2(defaultAnimator, holder, animation, itemView)).start();
                        }
                        removals.clear();
                        if (!movesEmpty) {
                            // Each kind of pending item is copied into its own batch and the
                            // pending list is cleared, so items added later form a new batch and
                            // do not join one that is already running.
                            ArrayList moveBatch = new ArrayList();
                            moveBatch.addAll(moves);
                            defaultAnimator.mMovesList.add(moveBatch);
                            moves.clear();
                            y1.b_2 moveRunner = new y1.b_2(defaultAnimator, moveBatch, 0);
                            // Moves wait for the remove duration only when removals were started
                            // in this pass; otherwise they run immediately. Changes below follow
                            // the same rule.
                            if (!removalsEmpty) {
                                ((androidx.recyclerview.widget.DefaultItemAnimator.MoveInfo) moveBatch.get(0)).holder.itemView.postOnAnimationDelayed(moveRunner, defaultAnimator.mRemoveDuration);
                            } else {
                                moveRunner.run();
                            }
                        }
                        if (!changesEmpty) {
                            ArrayList changeBatch = new ArrayList();
                            changeBatch.addAll(changes);
                            defaultAnimator.mChangesList.add(changeBatch);
                            changes.clear();
                            y1.b_2 changeRunner = new y1.b_2(defaultAnimator, changeBatch, 1);
                            if (!removalsEmpty) {
                                ((androidx.recyclerview.widget.DefaultItemAnimator.ChangeInfo) changeBatch.get(0)).oldHolder.itemView.postOnAnimationDelayed(changeRunner, defaultAnimator.mRemoveDuration);
                            } else {
                                changeRunner.run();
                            }
                        }
                        if (!additionsEmpty) {
                            ArrayList additionBatch = new ArrayList();
                            additionBatch.addAll(additions);
                            defaultAnimator.mAdditionsList.add(additionBatch);
                            additions.clear();
                            y1.b_2 additionRunner = new y1.b_2(defaultAnimator, additionBatch, 2);
                            // Additions run at once only when nothing else is pending; otherwise
                            // they wait for the removals plus the longer of moves and changes, so
                            // removals of 120, moves of 250 and no changes give a delay of 120 +
                            // 250 = 370 ms.
                            if (removalsEmpty && movesEmpty && changesEmpty) {
                                additionRunner.run();
                            } else {
                                View firstView = ((ViewHolder) additionBatch.get(0)).itemView;
                                firstView.postOnAnimationDelayed(additionRunner, (removalsEmpty ? 0L : defaultAnimator.mRemoveDuration) + Math.max(movesEmpty ? 0L : defaultAnimator.mMoveDuration, changesEmpty ? 0L : defaultAnimator.mChangeDuration));
                            }
                        }
                    }
                }
                // Clearing this flag allows the next layout pass to post this runner again.
                recyclerView.mPostedAnimatorRunner = false;
                return;
            default:
                ((StaggeredGridLayoutManager) this.target).checkForGaps();
                return;
        }
    }
}
