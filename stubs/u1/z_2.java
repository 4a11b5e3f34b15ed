// Stand-in for media3-ui's API-34 helper (androidx.media3.ui; media3 is not served as a jar here)
// under its shrunk name: applyTransactionOnDraw calls AttachedSurfaceControl.applyTransactionOnDraw.
// Only copied PlayerView code (DispatchTask default) calls it.
package u1;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

public final class z_2 {
    public static void applyTransactionOnDraw(AttachedSurfaceControl rootSurfaceControl, SurfaceControl.Transaction transaction) {
        rootSurfaceControl.applyTransactionOnDraw(transaction);
    }
}
