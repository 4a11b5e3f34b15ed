// Stand-in for androidx.appcompat.app.AppCompatActivity (not served as a jar here): activity results go
// through startActivityForResult/onActivityResult and back presses through a small dispatcher.
package g;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class i extends Activity {
    /** The lifecycle registry (addObserver is {@code a}). */
    public final LifecycleRegistry l = new LifecycleRegistry();

    private final b.l_2 resultRegistry = new b.l_2(this);
    private final b.z_2 backDispatcher = new b.z_2(this::finishOnBack);
    private int nextLauncherKey;

    /** registerForActivityResult: every launcher gets its own request code. */
    public final d.g_2 l(e.a_2 contract, d.b_2 callback) {
        return resultRegistry.register("activity_rq#" + nextLauncherKey++, contract, callback);
    }

    /** getOnBackPressedDispatcher. */
    public final b.z_2 i() {
        return backDispatcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!resultRegistry.a(requestCode, resultCode, data)) {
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

        /** addObserver. */
        public final void a(Object observer) {
            observers.add(observer);
        }
    }
}
