// Stand-in for datatransport's EventInternal (Google datatransport, not served as a jar here). Only copied code (DispatchTask kind 1) passes it on.
package com.google.android.datatransport.runtime;

public final class EventInternal {
}
