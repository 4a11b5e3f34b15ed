// Stand-in for com.google.android.material.shape.CornerSize (not served as a jar here): a = getCornerSize.
package com.google.android.material.shape;

import android.graphics.RectF;

public interface CornerSize {
    float a(RectF bounds);
}
