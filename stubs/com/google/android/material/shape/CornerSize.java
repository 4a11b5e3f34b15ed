// Stand-in for com.google.android.material.shape.CornerSize (not served as a jar here).
package com.google.android.material.shape;

import android.graphics.RectF;

public interface CornerSize {
    float getCornerSize(RectF bounds);
}
