// Stand-in for com.google.android.material.shape.AbsoluteCornerSize (not served as a jar here).
package B3;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

public final class a_2 implements CornerSize {
    public final float size;

    public a_2(float size) {
        this.size = size;
    }

    @Override
    public float a(RectF bounds) {
        return size;
    }
}
