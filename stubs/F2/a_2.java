// Stand-in for the persist-and-schedule lambda of datatransport's DefaultScheduler (Google
// datatransport, not served as a jar here) under its shrunk name; kind 0. Only copied code
// (DispatchTask kind 1) builds it and hands it to SQLiteEventStore.runCriticalSection.
package F2;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

public final class a_2 {
    public a_2(DefaultScheduler scheduler, TransportContext transportContext, EventInternal event, int kind) {
    }

    public final Object execute() {
        return null;
    }
}
