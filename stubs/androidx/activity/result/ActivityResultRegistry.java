// Stand-in for androidx.activity.result.ActivityResultRegistry (not served as a jar here), on
// Activity.startActivityForResult.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActivityResultRegistry {
    /** rcToKey. */
    public final HashMap<Integer, String> a = new HashMap<>();
    /** keyToRc. */
    public final HashMap<String, Integer> keyToRequestCode = new HashMap<>();
    /** keyToCallback. */
    public final HashMap<String, ActivityResultRegistry.CallbackAndContract> e = new HashMap<>();
    /** parsedPendingResults. */
    public final HashMap<String, Object> f = new HashMap<>();
    /** pendingResults. */
    public final Bundle g = new Bundle();
    /** launchedKeys. */
    public final ArrayList<String> d_3 = new ArrayList<>();

    private final Activity activity;

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public final ActivityResultLauncher register(String key, ActivityResultContracts contract, ActivityResultCallback callback) {
        if (!keyToRequestCode.containsKey(key)) {
            int requestCode = 0x10000 + a.size();
            a.put(requestCode, key);
            keyToRequestCode.put(key, requestCode);
        }
        e.put(key, new ActivityResultRegistry.CallbackAndContract(callback, contract));
        if (f.containsKey(key)) {
            Object parsed = f.remove(key);
            callback.a(parsed);
        }
        ActivityResult pending = g.getParcelable(key, ActivityResult.class);
        if (pending != null) {
            g.remove(key);
            callback.a(contract.parseResult(pending.l, pending.m));
        }
        return new ActivityResultLauncher(this, key);
    }

    public final void launch(String key, Object input) {
        Integer requestCode = keyToRequestCode.get(key);
        ActivityResultRegistry.CallbackAndContract entry = e.get(key);
        if (requestCode == null || entry == null) {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher");
        }
        d_3.add(key);
        try {
            activity.startActivityForResult(entry.b.createIntent(activity, input), requestCode);
        } catch (RuntimeException error) {
            d_3.remove(key);
            throw error;
        }
    }

    /** dispatchResult: false when the request code is not one of this registry's. */
    public final boolean a(int requestCode, int resultCode, Intent data) {
        String key = a.get(requestCode);
        if (key == null) {
            return false;
        }
        ActivityResultRegistry.CallbackAndContract entry = e.get(key);
        if (entry != null && entry.a != null && d_3.contains(key)) {
            d_3.remove(key);
            entry.a.a(entry.b.parseResult(resultCode, data));
        } else {
            f.remove(key);
            g.putParcelable(key, new ActivityResult(resultCode, data));
        }
        return true;
    }

    /** Stand-in for ActivityResultRegistry.CallbackAndContract. */
    public static final class CallbackAndContract {
        public final ActivityResultCallback a;
        public final ActivityResultContracts b;

        public CallbackAndContract(ActivityResultCallback callback, ActivityResultContracts contract) {
            this.a = callback;
            this.b = contract;
        }
    }
}
