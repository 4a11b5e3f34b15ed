// Stand-in for the persist-and-schedule lambda of datatransport's DefaultScheduler (Google
// datatransport, not served as a jar here) under its shrunk name; kind 0. Only copied code
// (DispatchTask kind 1) builds it and hands it to H2.h.n.
package F2;

public final class a_2 {
    public a_2(b_2 scheduler, A2.j_2 transportContext, A2.i event, int kind) {
    }

    public final Object execute() {
        return null;
    }
}
