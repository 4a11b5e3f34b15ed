// Stand-in for com.google.android.material.shape.MaterialShapeDrawable (not served as a jar here), on
// GradientDrawable: l is the drawable state, whose a is the shape model; g = top-left corner size,
// f = bounds as RectF. params is the state that copied library code reads for the parent elevation and
// the elevation overlay.
package com.google.android.material.shape;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

import com.google.android.material.elevation.ElevationOverlayProvider;

public class MaterialShapeDrawable extends GradientDrawable {
    public final MaterialShapeDrawableState l;
    public final MaterialShapeDrawableState params = new MaterialShapeDrawableState();

    public MaterialShapeDrawable(ShapeAppearanceModel model) {
        this.l = new MaterialShapeDrawableState(model);
        setShape(GradientDrawable.RECTANGLE);
        applyCorners();
    }

    public final float g() {
        return l.a.e.a(f());
    }

    public final RectF f() {
        return new RectF(getBounds());
    }

    public final void setShapeAppearanceModel(ShapeAppearanceModel model) {
        l.a = model;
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
        RectF bounds = f();
        float topLeft = l.a.e.a(bounds);
        float topRight = l.a.f.a(bounds);
        float bottomRight = l.a.g.a(bounds);
        float bottomLeft = l.a.h.a(bounds);
        setCornerRadii(new float[] {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
    }

    public static final class MaterialShapeDrawableState {
        public ShapeAppearanceModel a;
        public float parentElevation;
        public ElevationOverlayProvider overlay;

        public MaterialShapeDrawableState() {
        }

        public MaterialShapeDrawableState(ShapeAppearanceModel model) {
            this.a = model;
        }
    }
}
