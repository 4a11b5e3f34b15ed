// Stand-in for com.google.android.material.shape.RoundedCornerTreatment (not served as a jar here); only
// copied library code creates it.
package com.google.android.material.shape;

public final class RoundedCornerTreatment extends CornerTreatment {
}
