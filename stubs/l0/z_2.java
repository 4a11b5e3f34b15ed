// Stand-in for media3's MediaItem.LocalConfiguration (androidx.media3.common; media3 is not served
// as a jar here) under its shrunk name: where the item's bytes come from. The app passes null for
// the MIME type, DRM and ads configurations.
package l0;

import android.net.Uri;

import java.util.List;

public final class z_2 {
    public final Uri uri;
    public final List subtitleConfigurations;

    public z_2(Uri uri, String mimeType, Object drmConfiguration, Object adsConfiguration, List streamKeys, List subtitleConfigurations, long imageDurationMs) {
        this.uri = uri;
        this.subtitleConfigurations = subtitleConfigurations;
    }
}
