// Stand-in for media3's DefaultMediaSourceFactory (androidx.media3.exoplayer.source; media3 is not
// served as a jar here) under its shrunk name: turns each MediaItem into a progressive media source
// that reads the item's URI through the given DataSource.Factory.
package D0;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

public final class r_2 {
    public final DataSource.Factory dataSourceFactory;

    public r_2(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public final ProgressiveMediaSource createMediaSource(l0.D_2 mediaItem) {
        return new ProgressiveMediaSource(mediaItem, dataSourceFactory);
    }
}
