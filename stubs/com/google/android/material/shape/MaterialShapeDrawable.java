// Stand-in for com.google.android.material.shape.MaterialShapeDrawable (not served as a jar here), on
// GradientDrawable: drawableState holds the shape model. params is the state that copied library code reads for the parent elevation and
// the elevation overlay.
package com.google.android.material.shape;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

import com.google.android.material.elevation.ElevationOverlayProvider;

/**
 * Turns the model's four corner sizes into GradientDrawable corner radii on construction, on a
 * model change and on a bounds change; the Material class is a plain Drawable that draws its own
 * shape path with corner treatments, shadows and an elevation overlay, none of which this stub
 * does.
 */
public class MaterialShapeDrawable extends GradientDrawable {
    public final MaterialShapeDrawableState drawableState;
    public final MaterialShapeDrawableState params = new MaterialShapeDrawableState();

    public MaterialShapeDrawable(ShapeAppearanceModel model) {
        this.drawableState = new MaterialShapeDrawableState(model);
        setShape(GradientDrawable.RECTANGLE);
        applyCorners();
    }

    public final float getTopLeftCornerResolvedSize() {
        return drawableState.shapeAppearanceModel.topLeftCornerSize.getCornerSize(getBoundsAsRectF());
    }

    public final RectF getBoundsAsRectF() {
        return new RectF(getBounds());
    }

    public final void setShapeAppearanceModel(ShapeAppearanceModel model) {
        drawableState.shapeAppearanceModel = model;
        applyCorners();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        applyCorners();
    }

    /** updateZ: the shadow elevation follows the parent elevation. */
    public void updateElevation() {
    }

    private void applyCorners() {
        RectF bounds = getBoundsAsRectF();
        float topLeft = drawableState.shapeAppearanceModel.topLeftCornerSize.getCornerSize(bounds);
        float topRight = drawableState.shapeAppearanceModel.topRightCornerSize.getCornerSize(bounds);
        float bottomRight = drawableState.shapeAppearanceModel.bottomRightCornerSize.getCornerSize(bounds);
        float bottomLeft = drawableState.shapeAppearanceModel.bottomLeftCornerSize.getCornerSize(bounds);
        setCornerRadii(new float[] {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
    }

    public static final class MaterialShapeDrawableState {
        public ShapeAppearanceModel shapeAppearanceModel;
        public float parentElevation;
        public ElevationOverlayProvider overlay;

        public MaterialShapeDrawableState() {
        }

        public MaterialShapeDrawableState(ShapeAppearanceModel model) {
            this.shapeAppearanceModel = model;
        }
    }
}
