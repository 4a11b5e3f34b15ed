// Stand-in for androidx.activity.result.ActivityResultLauncher (not served as a jar here).
package androidx.activity.result;

public final class ActivityResultLauncher {
    private final ActivityResultRegistry registry;
    private final String key;

    public ActivityResultLauncher(ActivityResultRegistry registry, String key) {
        this.registry = registry;
        this.key = key;
    }

    public final void launch(Object input) {
        registry.launch(key, input);
    }
}
