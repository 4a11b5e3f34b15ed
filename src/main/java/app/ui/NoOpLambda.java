package app.ui;

import h4.Lambda;
import g4.Function0;
import U3.Unit;

/**
 * Callback that does nothing. INSTANCE takes no arguments and can be shared.
 */
public final class NoOpLambda extends Lambda implements Function0 {

    public static final NoOpLambda INSTANCE = new NoOpLambda(0);


    @Override
    public final Object invoke() {
        return Unit.a;
    }

    public NoOpLambda(int i) {
        super(i);
    }
}
