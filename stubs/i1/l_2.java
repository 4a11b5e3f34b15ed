// Stand-in for media3's GlProgram.Uniform, R8-merged (media3 is not served as a jar here) under its
// shrunk name: name, location and type. Only the copied GlProgram in app/ui/RecyclerChildHelper
// builds it.
package i1;

public final class l_2 {
    public final String name;
    public final int location;
    public final int type;

    public l_2(String name, int location, int type) {
        this.name = name;
        this.location = location;
        this.type = type;
    }
}
