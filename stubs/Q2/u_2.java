// Stand-in for a Play services connection-manager internal (com.google.android.gms.common.api.internal;
// not served as a jar here) under its shrunk name: c = the Api.Client, f = its connect step. Only
// copied code (app/tasks/DispatchRunnable kinds 8 and 9) uses it.
package Q2;

import com.google.android.gms.common.api.Api;

public final class u_2 {
    public Api.Client c;

    public final void f() {
    }
}
