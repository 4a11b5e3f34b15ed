// Stand-in for androidx.appcompat.app.AppCompatActivity (not served as a jar here): activity results go
// through startActivityForResult/onActivityResult and back presses through a small dispatcher.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;

public class AppCompatActivity extends Activity {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry();

    private final ActivityResultRegistry resultRegistry = new ActivityResultRegistry(this);
    private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(this::finishOnBack);
    private int nextLauncherKey;

    /** Every launcher gets its own request code. */
    public final ActivityResultLauncher registerForActivityResult(ActivityResultContracts contract, ActivityResultCallback callback) {
        return resultRegistry.register("activity_rq#" + nextLauncherKey++, contract, callback);
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!resultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Runs the newest enabled back callback; without one the activity finishes as usual. */
    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        backDispatcher.removeOwner(this);
        super.onDestroy();
    }

    private void finishOnBack() {
        super.onBackPressed();
    }

    /** Stand-in for androidx.lifecycle.LifecycleRegistry: keeps the observers that were added. */
    public static final class LifecycleRegistry {
        public final ArrayList<Object> observers = new ArrayList<>();

        public final void addObserver(Object observer) {
            observers.add(observer);
        }
    }
}
