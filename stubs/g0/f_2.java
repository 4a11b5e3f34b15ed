// Stand-in for the androidx.fragment animation-end runnable holder (not served as a jar here); only copied
// library code uses it. b the container, c the animated view, d the effect to complete.
package g0;

import android.view.View;
import android.view.ViewGroup;

public final class f_2 {
    public ViewGroup b;
    public View c;
    public Effect d;

    /** The special effect whose end is reported. */
    public interface Effect {
        void d();
    }
}
