// Stand-in for media3's MediaItem (androidx.media3.common; media3 is not served as a jar here), with
// its SubtitleConfiguration and ClippingConfiguration.Builder nested as in media3 (the code also
// called that builder L0.q_2, a package that cannot sit beside l0 on every file system).
package androidx.media3.common;

import java.util.List;

import android.net.Uri;

public final class MediaItem {
    public final String mediaId;
    public final LocalConfiguration localConfiguration;

    public MediaItem(String mediaId, ClippingProperties clippingConfiguration, LocalConfiguration localConfiguration, LiveConfiguration liveConfiguration, MediaMetadata mediaMetadata, RequestMetadata requestMetadata) {
        this.mediaId = mediaId;
        this.localConfiguration = localConfiguration;
    }

    /**
     * A side-loaded subtitle file of the item (MediaItem.SubtitleConfiguration).
     */
    public static final class SubtitleConfiguration {
        public final android.net.Uri uri;
        public final String mimeType;
        public final String language;
        public final String label;

        SubtitleConfiguration(Builder builder) {
            this.uri = builder.uri;
            this.mimeType = builder.mimeType;
            this.language = builder.language;
            this.label = builder.label;
        }

        public static final class Builder {
            private final android.net.Uri uri;
            private String mimeType;
            private String language;
            private String label;

            public Builder(android.net.Uri uri) {
                this.uri = uri;
            }

            public final Builder setMimeType(String mimeType) {
                this.mimeType = mimeType;
                return this;
            }

            public final Builder setLanguage(String language) {
                this.language = language;
                return this;
            }

            public final Builder setLabel(String label) {
                this.label = label;
                return this;
            }

            public final SubtitleConfiguration build() {
                return new SubtitleConfiguration(this);
            }
        }
    }

    public static final class ClippingConfiguration {
        public static final class Builder {
            public Builder() {
            }
        }
    }

    // Stand-in for media3's MediaItem.LiveConfiguration (androidx.media3.common; media3 is not served
    // as a jar here), built from a LiveConfiguration.Builder.
    public static final class LiveConfiguration {
        public LiveConfiguration(LiveConfiguration.Builder builder) {
        }

        // Stand-in for media3's MediaItem.LiveConfiguration.Builder (androidx.media3.common; media3 is
        // not served as a jar here). Everything stays unset.
        public static final class Builder {
            public Builder() {
            }
        }
    }

    // Stand-in for media3's MediaItem.RequestMetadata (androidx.media3.common; media3 is not served as
    // a jar here).
    public static final class RequestMetadata {
        public static final RequestMetadata EMPTY = new RequestMetadata();

        private RequestMetadata() {
        }
    }

    // Stand-in for media3's MediaItem.ClippingProperties (androidx.media3.common; media3 is not served
    // as a jar here), built from a ClippingConfiguration.Builder (which the code called L0.q_2; it is
    // nested in MediaItem, as in media3).
    public static final class ClippingProperties {
        public ClippingProperties(ClippingConfiguration.Builder builder) {
        }
    }

    // Stand-in for media3's MediaItem.LocalConfiguration (androidx.media3.common; media3 is not served
    // as a jar here): where the item's bytes come from. The app passes null for the
    // MIME type, DRM and ads configurations.
    public static final class LocalConfiguration {
        public final Uri uri;
        public final List subtitleConfigurations;

        public LocalConfiguration(Uri uri, String mimeType, Object drmConfiguration, Object adsConfiguration, List streamKeys, List subtitleConfigurations, long imageDurationMs) {
            this.uri = uri;
            this.subtitleConfigurations = subtitleConfigurations;
        }
    }
}
