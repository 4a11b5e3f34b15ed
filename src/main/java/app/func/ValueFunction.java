package app.func;

import app.ui.AccountSessionLambda;

/** Kind 3 loads the account session for a cookie; kind 5 gives back its value. */
public final class ValueFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Object value;
    public final int kind;

    public ValueFunction(Object value, int kind) {
        super(0);
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 3) {
            return new AccountSessionLambda((String) value, false).invoke();
        }
        return value;
    }
}
