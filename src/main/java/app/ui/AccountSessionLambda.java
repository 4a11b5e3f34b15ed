package app.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Builds a SessionResult from the account and server looked up with the same cookie and refresh flag. Both
 * lookups run inside invoke, on whatever thread calls it.
 */
public final class AccountSessionLambda extends Lambda implements Function0 {

    public final String cookie;
    public final boolean refresh;


    @Override
    public final Object invoke() {
        ApiClient apiClient = ApiClient.INSTANCE;
        return new SessionResult(apiClient.getAccount(this.cookie, this.refresh), apiClient.getServer(this.cookie, this.refresh), this.cookie);
    }

    public AccountSessionLambda(String cookie, boolean refresh) {
        super(0);
        this.cookie = cookie;
        this.refresh = refresh;
    }
}
