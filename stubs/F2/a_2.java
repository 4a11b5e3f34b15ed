// Stand-in for the persist-and-schedule lambda of datatransport's DefaultScheduler (Google
// datatransport, not served as a jar here) under its shrunk name; kind 0. Only copied code
// (DispatchTask kind 1) builds it and hands it to com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.n.
package F2;

public final class a_2 {
    public a_2(com.google.android.datatransport.runtime.scheduling.DefaultScheduler scheduler, com.google.android.datatransport.runtime.TransportContext transportContext, com.google.android.datatransport.runtime.EventInternal event, int kind) {
    }

    public final Object execute() {
        return null;
    }
}
