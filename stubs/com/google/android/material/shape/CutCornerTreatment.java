// Stand-in for com.google.android.material.shape.CutCornerTreatment (not served as a jar here); only
// copied library code creates it.
package com.google.android.material.shape;

public final class CutCornerTreatment extends CornerTreatment {
}
