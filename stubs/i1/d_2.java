// Stand-in for an R8-merged media3 class (media3 is not served as a jar here). The no-argument
// constructor is MediaItem.DrmConfiguration.Builder, built and dropped by the app's inlined
// MediaItem block; kind 6 is a GlProgram.Attribute of the copied GlProgram in
// app/ui/RecyclerChildHelper.
package i1;

public final class d_2 {
    public d_2() {
    }

    public d_2(int kind) {
    }
}
