package app.dispatch;

import D0.D_2;
import D0.K_2;
import D0.L;
import D0.u_2;
import D0.z_2;

import android.util.Pair;

import java.io.IOException;

public final class IoErrorTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final u_2 callback;
    public final z_2 listener;
    public final IOException error;
    public final boolean flag;

    public IoErrorTask(final Object first, final Object second, final u_2 callback, final z_2 listener, final IOException error, final boolean flag, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.listener = listener;
        this.error = error;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Kind 0 needs a K_2 and an L. Every other kind needs an m0_2 and a Pair of Integer and
        // D_2. error and flag pass through unchanged in both cases.
        switch (this.kind) {
            default:
                ((t0.c_2)((B3.m_2)((com.google.android.gms.internal.atv_ads_framework.m0_2)this.first).n).i).B((Integer)((Pair)this.second).first, (D_2)((Pair)this.second).second, this.callback, this.listener, this.error, this.flag);
                return;
            case 0:
                final K_2 dispatcher = (K_2)this.first;
                ((L)this.second).B(dispatcher.a, dispatcher.b, this.callback, this.listener, this.error, this.flag);
        }
    }
}
