// Stand-in for datatransport's CCT backend (com.google.android.datatransport.cct; not served as a jar
// here) under its shrunk name: a = decorate(event). Only copied code (DispatchTask kind 1) calls it.
package y2;

public class c_2 implements com.google.android.datatransport.runtime.backends.TransportBackend {
    public A2.i a(A2.i event) {
        return event;
    }
}
