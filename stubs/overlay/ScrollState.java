// Stand-in for com.google.android.material.elevation.ElevationOverlayProvider (not served as a jar here);
// only copied library code reads it.
package overlay;

public final class ScrollState {
    public boolean enabled;
}
