// Stand-in for com.google.android.material.shape.MaterialShapeDrawable.MaterialShapeDrawableState (not
// served as a jar here); only copied library code uses it.
package shape;

public final class TextRenderParams {
    public float parentElevation;
    public overlay.ScrollState overlay;
}
