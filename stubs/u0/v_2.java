// Stand-in for a media3 helper (media3 is not served as a jar here) under its shrunk name:
// newTransaction = new SurfaceControl.Transaction(). Only copied PlayerView code (DispatchTask
// default) calls it.
package u0;

import android.view.SurfaceControl;

public final class v_2 {
    public static SurfaceControl.Transaction newTransaction() {
        return new SurfaceControl.Transaction();
    }
}
