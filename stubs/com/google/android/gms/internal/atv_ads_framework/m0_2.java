// Stand-in for media3's MediaSourceList.ForwardingEventListener (media3 is not served as a jar here),
// which R8 moved into the shaded package of the TV ads SDK: n = the MediaSourceList (androidx.media3.exoplayer.MediaSourceList). Only
// the copied IoErrorTask default branch reads it.
package com.google.android.gms.internal.atv_ads_framework;

public final class m0_2 {
    public Object n;
}
