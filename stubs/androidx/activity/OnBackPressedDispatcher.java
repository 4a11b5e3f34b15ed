// Stand-in for androidx.activity.OnBackPressedDispatcher (not served as a jar here).
package androidx.activity;

import android.app.Activity;

import java.util.ArrayList;

public final class OnBackPressedDispatcher {
    private final Runnable fallback;
    private final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();
    private final ArrayList<Activity> owners = new ArrayList<>();

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /** The callback goes away when its owner is destroyed. */
    public final void addCallback(Activity owner, OnBackPressedCallback callback) {
        if (owner.isDestroyed()) {
            return;
        }
        // Unlike androidx, which adds a callback only while its owner is started and drops it on
        // destroy by itself, this stub adds it at once and keeps it until removeOwner runs.
        callbacks.add(callback);
        owners.add(owner);
        callback.dispatcher = this;
    }

    /** The newest enabled callback handles the press; with none the fallback runs. */
    public final void onBackPressed() {
        for (int index = callbacks.size() - 1; index >= 0; index--) {
            OnBackPressedCallback callback = callbacks.get(index);
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return;
            }
        }
        if (fallback != null) {
            fallback.run();
        }
    }

    public final void remove(OnBackPressedCallback callback) {
        int index = callbacks.indexOf(callback);
        if (index >= 0) {
            callbacks.remove(index);
            owners.remove(index);
        }
        if (callback.dispatcher == this) {
            callback.dispatcher = null;
        }
    }

    public final void removeOwner(Activity owner) {
        for (int index = callbacks.size() - 1; index >= 0; index--) {
            if (owners.get(index) == owner) {
                remove(callbacks.get(index));
            }
        }
    }
}
