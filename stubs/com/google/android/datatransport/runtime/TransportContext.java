// Stand-in for datatransport's TransportContext (Google datatransport, not served as a jar here),
// R8-merged into package A2: a = the backend name. Only copied code (DispatchTask kind 1) reads it.
package com.google.android.datatransport.runtime;

public final class TransportContext {
    public String a;
}
