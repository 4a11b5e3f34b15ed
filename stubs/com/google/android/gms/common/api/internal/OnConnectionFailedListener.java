// Stand-in for com.google.android.gms.common.api.internal.OnConnectionFailedListener (Play services,
// not served as a jar here), the type of Q2.C_2.i; copied code (app/tasks/DispatchRunnable kind 10)
// calls onConnectionFailed.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
