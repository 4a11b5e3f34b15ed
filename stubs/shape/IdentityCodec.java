// Stand-in for com.google.android.material.shape.RoundedCornerTreatment (not served as a jar here); only
// copied library code creates it.
package shape;

public final class IdentityCodec extends corner.CornerStyle {
}
