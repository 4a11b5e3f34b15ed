/*
 * Value object describing a server: a nullable name, an online flag and a required auth token,
 * with equals and hashCode over all three.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ServerInfo {
    public final boolean online;
    public final String authToken;
    public final String serverName;

    public ServerInfo(String serverName, String authToken, boolean online) {
        // Only authToken is checked, so a null token throws here while a null serverName is
        // accepted.
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        this.serverName = serverName;
        this.online = online;
        this.authToken = authToken;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServerInfo)) {
            return false;
        }
        ServerInfo serverInfo = (ServerInfo) o;
        String otherName = serverInfo.serverName;
        String name = this.serverName;
        // areEqual lets two null names compare equal.
        if (!Intrinsics.areEqual(name, otherName)) {
            return false;
        }
        if (this.online != serverInfo.online) {
            return false;
        }
        return Intrinsics.areEqual(this.authToken, serverInfo.authToken);
    }

    public final int hashCode() {
        String name = this.serverName;
        // A null name contributes 0, so in that case the hash is (0*31 + online)*31 + the
        // authToken hash.
        int result = ((name == null ? 0 : name.hashCode()) * 31 + Boolean.hashCode(this.online)) * 31;
        return this.authToken.hashCode() + result;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ServerInfo(serverName=");
        sb.append(this.serverName);
        sb.append(", online=");
        sb.append(this.online);
        sb.append(", authToken=");
        sb.append(this.authToken);
        sb.append(")");
        return sb.toString();
    }
}
