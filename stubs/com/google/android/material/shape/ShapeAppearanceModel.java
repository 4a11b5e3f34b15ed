// Stand-in for com.google.android.material.shape.ShapeAppearanceModel (not served as a jar here): the
// four corner sizes.
package com.google.android.material.shape;

/**
 * Holds only the four corner sizes, and toBuilder and build carry just those across; the Material
 * model also holds corner and edge treatments, which this stub leaves out.
 */
public final class ShapeAppearanceModel {
    public final CornerSize topLeftCornerSize;
    public final CornerSize topRightCornerSize;
    public final CornerSize bottomRightCornerSize;
    public final CornerSize bottomLeftCornerSize;

    public ShapeAppearanceModel(CornerSize topLeft, CornerSize topRight, CornerSize bottomRight, CornerSize bottomLeft) {
        this.topLeftCornerSize = topLeft;
        this.topRightCornerSize = topRight;
        this.bottomRightCornerSize = bottomRight;
        this.bottomLeftCornerSize = bottomLeft;
    }

    public static ShapeAppearanceModel withRadius(float radius) {
        AbsoluteCornerSize corner = new AbsoluteCornerSize(radius);
        return new ShapeAppearanceModel(corner, corner, corner, corner);
    }

    public final ShapeAppearanceModel.Builder toBuilder() {
        return new ShapeAppearanceModel.Builder(this);
    }

    /**
     * Stand-in for ShapeAppearanceModel.Builder.
     */
    public static final class Builder {
        public CornerSize topLeftCornerSize;
        public CornerSize topRightCornerSize;
        public CornerSize bottomRightCornerSize;
        public CornerSize bottomLeftCornerSize;

        public Builder(ShapeAppearanceModel model) {
            this.topLeftCornerSize = model.topLeftCornerSize;
            this.topRightCornerSize = model.topRightCornerSize;
            this.bottomRightCornerSize = model.bottomRightCornerSize;
            this.bottomLeftCornerSize = model.bottomLeftCornerSize;
        }

        public final ShapeAppearanceModel build() {
            return new ShapeAppearanceModel(topLeftCornerSize, topRightCornerSize, bottomRightCornerSize, bottomLeftCornerSize);
        }
    }
}
