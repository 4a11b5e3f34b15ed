// Stand-in for com.google.android.material.shape.AbsoluteCornerSize (not served as a jar here).
package com.google.android.material.shape;

import android.graphics.RectF;

public final class AbsoluteCornerSize implements CornerSize {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size;
    }
}
