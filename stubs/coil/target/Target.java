// Stand-in for coil.target.Target (Coil 2, not served as a jar here). RecyclerChildHelper kind 0
// implements it for the title screen.
package coil.target;

import android.graphics.drawable.Drawable;

public interface Target {
    void onStart(Drawable placeholder);

    void onSuccess(Drawable result);

    void onError(Drawable error);
}
