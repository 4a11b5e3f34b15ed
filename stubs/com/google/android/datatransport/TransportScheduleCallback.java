// Stand-in for datatransport's TransportScheduleCallback (Google datatransport, not served as a jar
// here). Only the kind-1 constructor of DispatchTask names it.
package com.google.android.datatransport;

public interface TransportScheduleCallback {
}
