package app.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Builds a LoadedSession from the account and server looked up with the same key and flag. Both
 * lookups run inside invoke, on whatever thread calls it.
 */
public final class AccountSessionLambda extends Lambda implements Function0 {

    public final String accountKey;
    public final boolean flag;


    @Override
    public final Object invoke() {
        ApiClient apiClient = ApiClient.INSTANCE;
        return new SessionResult(apiClient.getAccount(this.accountKey, this.flag), apiClient.getServer(this.accountKey, this.flag), this.accountKey);
    }

    public AccountSessionLambda(String accountKey, boolean flag) {
        super(0);
        this.accountKey = accountKey;
        this.flag = flag;
    }
}
