// Stand-in for com.google.android.material.elevation.ElevationOverlayProvider (not served as a jar here);
// only copied library code reads it.
package com.google.android.material.elevation;

public final class ElevationOverlayProvider {
    public boolean enabled;
}
