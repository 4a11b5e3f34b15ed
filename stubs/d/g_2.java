// Stand-in for androidx.activity.result.ActivityResultLauncher (not served as a jar here).
package d;

public final class g_2 {
    private final b.l_2 registry;
    private final String key;

    public g_2(b.l_2 registry, String key) {
        this.registry = registry;
        this.key = key;
    }

    public final void launch(Object input) {
        registry.launch(key, input);
    }

    /** launch under its shrunk name. */
    public final void Z(Object input) {
        launch(input);
    }
}
