// Stand-in for datatransport's TransportContext (Google datatransport, not served as a jar here):
// a = the backend name. Only copied code (DispatchTask kind 1) reads it.
package com.google.android.datatransport.runtime;

public final class TransportContext {
    public String a;
}
