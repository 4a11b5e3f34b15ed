// Stand-in for com.google.android.material.shape.ShapeAppearanceModel.Builder (not served as a jar here):
// e top-left, f top-right, g bottom-right, h bottom-left; a() = build.
package B3;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class j_2 {
    public CornerSize e;
    public CornerSize f;
    public CornerSize g;
    public CornerSize h;

    public j_2(ShapeAppearanceModel model) {
        this.e = model.e;
        this.f = model.f;
        this.g = model.g;
        this.h = model.h;
    }

    public final ShapeAppearanceModel a() {
        return new ShapeAppearanceModel(e, f, g, h);
    }
}
