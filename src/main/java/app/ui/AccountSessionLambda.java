package app.ui;

import h4.Lambda;
import g4.Function0;

/**
 * Builds a LoadedSession from the account and server looked up with the same key and flag. Both
 * lookups run inside invoke, on whatever thread calls it.
 */
public final class AccountSessionLambda extends Lambda implements Function0 {

    public final String accountKey;
    public final boolean flag;


    @Override
    public final Object invoke() {
        ApiClient apiClient = ApiClient.instance;
        return new LoadedSession(apiClient.getAccount(this.accountKey, this.flag), apiClient.getServer(this.accountKey, this.flag), this.accountKey);
    }

    public AccountSessionLambda(String str, boolean z) {
        super(0);
        this.accountKey = str;
        this.flag = z;
    }
}
