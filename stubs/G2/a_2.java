// Stand-in for an R8-merged lambda class (a library that is not served as a jar here) under its
// shrunk name; kind 3 is the empty Runnable that copied PlayerView code hands to
// SurfaceSyncGroup.add.
package G2;

public final class a_2 implements Runnable {
    public a_2(int kind) {
    }

    @Override
    public final void run() {
    }
}
