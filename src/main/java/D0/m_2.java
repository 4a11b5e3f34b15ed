package D0;

import android.content.Context;
import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.ResolvingDataSource;

import java.util.Collections;

import se.sytania.dcostream.MusicActivity;

/**
 * The music player's data-source pieces (MusicActivity.onCreate), chosen by kind:
 * kind 6 (first = the server base Uri, second = MusicActivity) is the Resolver of the resolving
 * factory (Z2.e_2 kind 24) and adds the account Cookie to requests under the base URL, and only
 * there; kind 7 (first = MusicActivity, second = the upstream DataSource.Factory) is the factory the
 * player reads through, which wraps each upstream source in an ApiMediaDataSource.
 */
public final class m_2 implements DataSource.Factory, ResolvingDataSource.Resolver {

    public final int kind;
    public final Object first;
    public final Object second;

    public m_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final DataSource createDataSource() {
        switch (this.kind) {
            case 7: {
                MusicActivity activity = (MusicActivity) this.first;
                String cookie = (String) activity.cookieHeader.getValue();
                DataSource upstream = ((DataSource.Factory) this.second).createDataSource();
                return new app.ui.ApiMediaDataSource((Context) activity, cookie, upstream);
            }
            default:
                throw new IllegalStateException("D0.m_2 kind " + this.kind + " is not a DataSource.Factory");
        }
    }

    @Override
    public final DataSpec resolveDataSpec(DataSpec dataSpec) {
        switch (this.kind) {
            case 6: {
                Uri base = (Uri) this.first;
                MusicActivity activity = (MusicActivity) this.second;
                if (!isUnder(dataSpec.uri, base)) {
                    return dataSpec;
                }
                String cookie = (String) activity.cookieHeader.getValue();
                // No stored cookie ("" from the lazy) sends no header at all.
                if (cookie.isEmpty()) {
                    return dataSpec;
                }
                return dataSpec.withAdditionalHeaders(Collections.singletonMap("Cookie", cookie));
            }
            default:
                throw new IllegalStateException("D0.m_2 kind " + this.kind + " is not a Resolver");
        }
    }

    /**
     * Same scheme and host:port as the base, and a path at or below the base's path. For example,
     * with base http://127.0.0.1:8080 the URI http://127.0.0.1:8080/api/media/x is under it, while
     * https://127.0.0.1:8080/… and http://127.0.0.1:8081/… are not.
     */
    private static boolean isUnder(Uri uri, Uri base) {
        if (uri == null || base == null) {
            return false;
        }
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        if (scheme == null || authority == null || !scheme.equalsIgnoreCase(base.getScheme()) || !authority.equalsIgnoreCase(base.getAuthority())) {
            return false;
        }
        String basePath = base.getPath() == null ? "" : base.getPath();
        while (basePath.endsWith("/")) {
            basePath = basePath.substring(0, basePath.length() - 1);
        }
        if (basePath.isEmpty()) {
            return true;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        return path.equals(basePath) || path.startsWith(basePath + "/");
    }
}
