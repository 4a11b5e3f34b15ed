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
        AbsoluteCornerSize corner = new AbsoluteCornerSize(radius);
        return new ShapeAppearanceModel(corner, corner, corner, corner);
    }

    public final ShapeAppearanceModel.Builder e() {
        return new ShapeAppearanceModel.Builder(this);
    }

    /**
     * Stand-in for ShapeAppearanceModel.Builder: e top-left, f top-right, g bottom-right, h bottom-left; a()
     * = build.
     */
    public static final class Builder {
        public CornerSize e;
        public CornerSize f;
        public CornerSize g;
        public CornerSize h;

        public Builder(ShapeAppearanceModel model) {
            this.e = model.e;
            this.f = model.f;
            this.g = model.g;
            this.h = model.h;
        }

        public final ShapeAppearanceModel a() {
            return new ShapeAppearanceModel(e, f, g, h);
        }
    }
}
