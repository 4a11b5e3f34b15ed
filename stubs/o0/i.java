// Stand-in for media3's ListenerSet.ListenerHolder (androidx.media3.common.util; media3 is not served
// as a jar here) under its shrunk name: a = the listener, b = the flags of the events sent in the
// current iteration, c = needsIterationFinishedEvent, d = released.
package o0;

public final class i {
    public final Object a;
    public androidx.media3.common.FlagSet.Builder b = new androidx.media3.common.FlagSet.Builder();
    public boolean c;
    public boolean d;

    public i(Object listener) {
        this.a = listener;
    }
}
