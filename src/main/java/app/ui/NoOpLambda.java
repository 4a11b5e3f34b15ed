/*
 * Function0 whose invoke does nothing and returns Unit, for places that need a callback but no
 * action.
 */
package app.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NoOpLambda extends Lambda implements Function0 {

    /**
     * The class holds no state, so this one shared instance can serve every caller.
     */
    public static final NoOpLambda INSTANCE = new NoOpLambda(0);


    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public NoOpLambda(int arity) {
        super(arity);
    }
}
