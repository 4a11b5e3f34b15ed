// Stand-in for media3's DefaultMediaSourceFactory (androidx.media3.exoplayer.source; media3 is not
// served as a jar here): turns each MediaItem into a progressive media source that
// reads the item's URI through the given DataSource.Factory.
package androidx.media3.exoplayer.source;

import androidx.media3.datasource.DataSource;

public final class DefaultMediaSourceFactory {
    public final DataSource.Factory dataSourceFactory;

    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public final ProgressiveMediaSource createMediaSource(androidx.media3.common.MediaItem mediaItem) {
        return new ProgressiveMediaSource(mediaItem, dataSourceFactory);
    }
}
