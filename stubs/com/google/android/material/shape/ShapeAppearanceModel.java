// Stand-in for com.google.android.material.shape.ShapeAppearanceModel (not served as a jar here): the
// corner sizes e top-left, f top-right, g bottom-right, h bottom-left; e() = toBuilder.
package com.google.android.material.shape;

public final class ShapeAppearanceModel {
    public final CornerSize e;
    public final CornerSize f;
    public final CornerSize g;
    public final CornerSize h;

    public ShapeAppearanceModel(CornerSize topLeft, CornerSize topRight, CornerSize bottomRight, CornerSize bottomLeft) {
        this.e = topLeft;
        this.f = topRight;
        this.g = bottomRight;
        this.h = bottomLeft;
    }

    public static ShapeAppearanceModel withRadius(float radius) {
        B3.a_2 corner = new B3.a_2(radius);
        return new ShapeAppearanceModel(corner, corner, corner, corner);
    }

    public final B3.j_2 e() {
        return new B3.j_2(this);
    }
}
