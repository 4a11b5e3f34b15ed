// Stand-in for androidx.activity.OnBackPressedCallback (not served as a jar here): the base class of the
// app's back handlers, added with androidx.appcompat.app.AppCompatActivity.getOnBackPressedDispatcher().addCallback(owner, callback).
package androidx.activity;

public abstract class OnBackPressedCallback {
    private boolean enabled;
    /** The dispatcher this callback was added to, or null. */
    public OnBackPressedDispatcher dispatcher;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();

    public final boolean isEnabled() {
        return enabled;
    }
}
