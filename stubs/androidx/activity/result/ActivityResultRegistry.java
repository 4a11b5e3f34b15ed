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
    public final HashMap<Integer, String> rcToKey = new HashMap<>();
    /** keyToRc. */
    public final HashMap<String, Integer> keyToRequestCode = new HashMap<>();
    public final HashMap<String, ActivityResultRegistry.CallbackAndContract> keyToCallback = new HashMap<>();
    public final HashMap<String, Object> parsedPendingResults = new HashMap<>();
    public final Bundle pendingResults = new Bundle();
    public final ArrayList<String> launchedKeys = new ArrayList<>();

    private final Activity activity;

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public final ActivityResultLauncher register(String key, ActivityResultContracts contract, ActivityResultCallback callback) {
        if (!keyToRequestCode.containsKey(key)) {
            // Unlike androidx, which draws a random unused code of at least 0x10000, this stub
            // numbers keys in order: the first key gets 0x10000, the second 0x10001.
            int requestCode = 0x10000 + rcToKey.size();
            rcToKey.put(requestCode, key);
            keyToRequestCode.put(key, requestCode);
        }
        keyToCallback.put(key, new ActivityResultRegistry.CallbackAndContract(callback, contract));
        if (parsedPendingResults.containsKey(key)) {
            Object parsed = parsedPendingResults.remove(key);
            callback.onActivityResult(parsed);
        }
        ActivityResult pending = pendingResults.getParcelable(key, ActivityResult.class);
        if (pending != null) {
            pendingResults.remove(key);
            callback.onActivityResult(contract.parseResult(pending.resultCode, pending.data));
        }
        return new ActivityResultLauncher(this, key);
    }

    public final void launch(String key, Object input) {
        Integer requestCode = keyToRequestCode.get(key);
        ActivityResultRegistry.CallbackAndContract entry = keyToCallback.get(key);
        if (requestCode == null || entry == null) {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher");
        }
        launchedKeys.add(key);
        try {
            // ComponentActivity in androidx first asks the contract for a synchronous result and
            // treats permission and IntentSender requests separately; this stub always starts the
            // contract's intent for result.
            activity.startActivityForResult(entry.contract.createIntent(activity, input), requestCode);
        } catch (RuntimeException error) {
            launchedKeys.remove(key);
            throw error;
        }
    }

    /** dispatchResult: false when the request code is not one of this registry's. */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = rcToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        ActivityResultRegistry.CallbackAndContract entry = keyToCallback.get(key);
        if (entry != null && entry.callback != null && launchedKeys.contains(key)) {
            launchedKeys.remove(key);
            entry.callback.onActivityResult(entry.contract.parseResult(resultCode, data));
        } else {
            parsedPendingResults.remove(key);
            pendingResults.putParcelable(key, new ActivityResult(resultCode, data));
        }
        return true;
    }

    /** Stand-in for ActivityResultRegistry.CallbackAndContract. */
    public static final class CallbackAndContract {
        public final ActivityResultCallback callback;
        public final ActivityResultContracts contract;

        public CallbackAndContract(ActivityResultCallback callback, ActivityResultContracts contract) {
            this.callback = callback;
            this.contract = contract;
        }
    }
}
