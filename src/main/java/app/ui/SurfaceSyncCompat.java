/*
 * Static wrappers around three platform calls: creating a named SurfaceSyncGroup, setting the
 * background activity start mode used when a PendingIntent is created, and tying a SurfaceView's
 * surface to window attachment.
 */
package app.ui;

import android.app.ActivityOptions;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

public abstract class SurfaceSyncCompat {
    public static SurfaceSyncGroup createSurfaceSyncGroup() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }

    public static void setBackgroundActivityStartMode(ActivityOptions activityOptions, int mode) {
        activityOptions.setPendingIntentCreatorBackgroundActivityStartMode(mode);
    }

    public static void setSurfaceLifecycleMode(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(SurfaceView.SURFACE_LIFECYCLE_FOLLOWS_ATTACHMENT);
    }
}
