package app.dispatch;

import D0.K_2;
import D0.L;
import D0.u_2;
import D0.z_2;

/**
 * kind picks the method of target that receives state's a and b plus callback and listener. 0
 * calls z, 1 calls t, and any other value calls F.
 */
public final class ForwardingTask implements Runnable {
    public final int kind;
    public final K_2 state;
    public final Object target;
    public final u_2 callback;
    public final z_2 listener;

    /**
     * target is typed Object, but only an L can be stored, so the casts in run hold.
     */
    public ForwardingTask(final K_2 state, final L target, final u_2 callback, final z_2 listener, final int kind) {
        this.kind = kind;
        this.state = state;
        this.target = target;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                final K_2 state = this.state;
                ((L)this.target).F(state.a, state.b, this.callback, this.listener);
                return;
            }
            case 1: {
                final K_2 state = this.state;
                ((L)this.target).t(state.a, state.b, this.callback, this.listener);
                return;
            }
            case 0: {
                final K_2 state = this.state;
                ((L)this.target).z(state.a, state.b, this.callback, this.listener);
            }
        }
    }
}
