// Stand-in for a Play services connection-manager internal (com.google.android.gms.common.api.internal;
// not served as a jar here) under its shrunk name: i = the connection-failed callback. Only copied
// code (app/tasks/DispatchRunnable kind 10) uses it.
package Q2;

import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

public final class C_2 {
    public OnConnectionFailedListener i;
}
