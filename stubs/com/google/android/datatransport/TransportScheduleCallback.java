// Stand-in for datatransport's TransportScheduleCallback (Google datatransport, not served as a jar
// here), R8-merged into package A2. Only the kind-1 constructor of DispatchTask names it.
package com.google.android.datatransport;

public interface TransportScheduleCallback {
}
