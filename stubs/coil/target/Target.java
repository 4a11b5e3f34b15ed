// Stand-in for coil.target.Target (Coil 2, not served as a jar here), with R8's member names:
// d = onStart(placeholder), h = onSuccess(result), j = onError(error). RecyclerChildHelper kind 0
// implements it for the title screen.
package coil.target;

import android.graphics.drawable.Drawable;

public interface Target {
    void d(Drawable placeholder);

    void h(Drawable result);

    void j(Drawable error);
}
