// Stand-in for an R8-merged media3 class (media3 is not served as a jar here). The no-argument
// constructor is MediaItem.DrmConfiguration.Builder, built and dropped by the app's inlined
// MediaItem block; the other is a GlProgram.Attribute (name, index, location) of the copied
// GlProgram in app/ui/RecyclerChildHelper.
package i1;

public final class d_2 {
    public String name;
    public int index;
    public int location;

    public d_2() {
    }

    public d_2(String name, int index, int location) {
        this.name = name;
        this.index = index;
        this.location = location;
    }
}
