// Stand-in for media3's DataSpec.Builder (androidx.media3.datasource; media3 is not served as a jar
// here) under its shrunk name. Its fields carry R8's names, as the DataSpec stand-in's aliases do:
// a = uri, b = uriPositionOffset, c = httpMethod, d = httpBody, e = position, f = length, g = key.
package q0;

import android.net.Uri;

public final class k_2 {
    public Uri a;
    public long b;
    public int c = androidx.media3.datasource.DataSpec.HTTP_METHOD_GET;
    public byte[] d;
    public long e;
    public long f = -1;
    public String g;

    public k_2() {
    }
}
