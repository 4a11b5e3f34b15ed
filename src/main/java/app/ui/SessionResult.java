/*
 * Immutable result of loading a session: an optional user, optional server info and a required
 * token, with value equality. The constructor accepts null user and server but rejects a null
 * token. toString output starts with "Loaded(" followed by all three fields.
 */
package app.ui;

public final class SessionResult {
    public final AuthenticatedUser user;
    public final ServerInfo server;
    public final String token;

    public SessionResult(AuthenticatedUser authenticatedUser, ServerInfo serverInfo, String token) {
        // A null token throws NullPointerException here, before any field is set, so token is
        // never null afterwards.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(token, "token");
        this.user = authenticatedUser;
        this.server = serverInfo;
        this.token = token;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionResult)) {
            return false;
        }
        SessionResult sessionResult = (SessionResult) obj;
        // Each field is compared null-safely.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.user, sessionResult.user) && kotlin.jvm.internal.Intrinsics.areEqual(this.server, sessionResult.server) && kotlin.jvm.internal.Intrinsics.areEqual(this.token, sessionResult.token);
    }

    public final int hashCode() {
        // A null user or server counts as 0 in the hash.
        int hashCode = (user == null ? 0 : user.hashCode()) * 31;
        ServerInfo serverInfo = this.server;
        // The hash is ((user*31 + server)*31) + token, and the token is dereferenced without a
        // check because the constructor guarantees it is not null.
        return this.token.hashCode() + ((hashCode + (serverInfo == null ? 0 : serverInfo.hashCode())) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Loaded(user=");
        sb.append(this.user);
        sb.append(", server=");
        sb.append(this.server);
        sb.append(", token=");
        return sb.append(this.token).append(")").toString();
    }
}
