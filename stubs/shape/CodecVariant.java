// Stand-in for com.google.android.material.shape.CutCornerTreatment (not served as a jar here); only
// copied library code creates it.
package shape;

public final class CodecVariant extends corner.CornerStyle {
}
