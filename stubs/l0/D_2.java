// Stand-in for media3's MediaItem (androidx.media3.common; media3 is not served as a jar here) under
// its shrunk name, with its SubtitleConfiguration and ClippingConfiguration.Builder nested as in
// media3 (the code also called that builder L0.q_2, a package that cannot sit beside l0 on every file
// system).
package l0;

public final class D_2 {
    public final String mediaId;
    public final z_2 localConfiguration;

    public D_2(String mediaId, w_2 clippingConfiguration, z_2 localConfiguration, y_2 liveConfiguration, G_2 mediaMetadata, A_2 requestMetadata) {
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
}
