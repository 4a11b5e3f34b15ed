// Stand-in for com.google.android.material.shape.CornerTreatment (not served as a jar here); only copied
// library code names it.
package com.google.android.material.shape;

public class CornerTreatment {
}
