// Stand-in for datatransport's EventInternal (Google datatransport, not served as a jar here),
// R8-merged into package A2. Only copied code (DispatchTask kind 1) passes it on.
package com.google.android.datatransport.runtime;

public final class EventInternal {
}
