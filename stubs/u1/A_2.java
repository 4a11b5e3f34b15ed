// Stand-in for media3-ui's PlayerView.SurfaceSyncGroupCompatV34 (androidx.media3.ui; media3 is not
// served as a jar here) under its shrunk name: a = the surface sync group.
package u1;

import android.window.SurfaceSyncGroup;

public final class A_2 {
    public SurfaceSyncGroup a;
}
