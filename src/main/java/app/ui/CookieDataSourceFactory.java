package app.ui;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.ResolvingDataSource;

import java.util.Collections;
import java.util.Objects;

import se.sytania.dcostream.MusicActivity;

/**
 * Data-source pieces of the players, chosen by kind:
 * kind 6 (first = the server base Uri, second = MusicActivity or the cookie itself, as
 * PlayerActivity gives it) is a ResolvingDataSource.Resolver that adds the account Cookie to
 * requests to the server's scheme and host:port, and only there; kind 7 (first = MusicActivity,
 * second = the upstream DataSource.Factory) is the music player's factory, which wraps each
 * upstream source in an ApiMediaDataSource.
 */
public final class CookieDataSourceFactory implements DataSource.Factory, ResolvingDataSource.Resolver {

    public final int kind;
    public final Object first;
    public final Object second;

    public CookieDataSourceFactory(int kind, Object first, Object second) {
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
                return new ApiMediaDataSource(activity, cookie, upstream);
            }
            default:
                throw new IllegalStateException("CookieDataSourceFactory kind " + this.kind + " is not a DataSource.Factory");
        }
    }

    @Override
    public final DataSpec resolveDataSpec(DataSpec dataSpec) {
        switch (this.kind) {
            case 6: {
                Uri base = (Uri) this.first;
                if (!Objects.equals(dataSpec.uri.getScheme(), base.getScheme()) || !Objects.equals(dataSpec.uri.getAuthority(), base.getAuthority())) {
                    return dataSpec;
                }
                String cookie = this.second instanceof String ? (String) this.second : (String) ((MusicActivity) this.second).cookieHeader.getValue();
                return dataSpec.withAdditionalHeaders(Collections.singletonMap("Cookie", cookie));
            }
            default:
                throw new IllegalStateException("CookieDataSourceFactory kind " + this.kind + " is not a Resolver");
        }
    }
}
