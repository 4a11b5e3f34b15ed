// Stand-in for androidx.media3.exoplayer.source.ProgressiveMediaSource (media3 is not served as a jar
// here): one playlist entry of the player stand-in. It knows its MediaItem and reads the item's bytes
// (and those of a selected side-loaded subtitle) through the DataSource.Factory the app configured,
// without decoding them. The only thing it takes from the bytes is the duration of a RIFF/WAVE file.
package androidx.media3.exoplayer.source;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;

public final class ProgressiveMediaSource {
    /**
     * At most this many bytes are pulled per load; the rest of a longer stream is left unread.
     */
    public static final int MAX_PROBE_BYTES = 16 * 1024 * 1024;

    public final androidx.media3.common.MediaItem mediaItem;
    public final DataSource.Factory dataSourceFactory;

    public ProgressiveMediaSource(androidx.media3.common.MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * Opens the item's URI, reads it to the end (or MAX_PROBE_BYTES) and closes the source.
     * Returns the duration in ms, or C.TIME_UNSET (Long.MIN_VALUE + 1) when it is not known.
     * The loaded flag is checked between reads so a release can stop the load early.
     */
    public final long load(java.util.concurrent.atomic.AtomicBoolean cancelled) throws IOException {
        if (mediaItem.localConfiguration == null || mediaItem.localConfiguration.uri == null) {
            throw new IOException("The media item has no URI: " + mediaItem.mediaId);
        }
        byte[] header = new byte[4096];
        long total = read(mediaItem.localConfiguration.uri, header, cancelled);
        if (total == 0 && !cancelled.get()) {
            throw new IOException("The media item is empty: " + mediaItem.localConfiguration.uri);
        }
        return wavDurationMs(header, (int) Math.min(total, header.length));
    }

    /**
     * Reads a side-loaded subtitle file of the item through the same DataSource.Factory and returns
     * its text (the first 256 KiB), as the text renderer would get it.
     */
    public final String loadSubtitle(int index, java.util.concurrent.atomic.AtomicBoolean cancelled) throws IOException {
        byte[] text = new byte[256 * 1024];
        long total = read(subtitles().get(index).uri, text, cancelled);
        return new String(text, 0, (int) Math.min(total, text.length), java.nio.charset.StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    public final java.util.List<androidx.media3.common.MediaItem.SubtitleConfiguration> subtitles() {
        if (mediaItem.localConfiguration == null || mediaItem.localConfiguration.subtitleConfigurations == null) {
            return java.util.Collections.emptyList();
        }
        return (java.util.List<androidx.media3.common.MediaItem.SubtitleConfiguration>) mediaItem.localConfiguration.subtitleConfigurations;
    }

    /**
     * Opens uri, reads it to the end (or MAX_PROBE_BYTES) and closes the source; the first bytes
     * go to header. The cancelled flag is checked between reads. Returns the bytes read.
     */
    private long read(android.net.Uri uri, byte[] header, java.util.concurrent.atomic.AtomicBoolean cancelled) throws IOException {
        DataSource source = dataSourceFactory.createDataSource();
        int headerLength = 0;
        long total = 0;
        try {
            source.open(new DataSpec(uri));
            byte[] chunk = new byte[65536];
            while (total < MAX_PROBE_BYTES && !cancelled.get()) {
                int read = source.read(chunk, 0, chunk.length);
                if (read == -1) {
                    break;
                }
                if (headerLength < header.length) {
                    int copy = Math.min(read, header.length - headerLength);
                    System.arraycopy(chunk, 0, header, headerLength, copy);
                    headerLength += copy;
                }
                total += read;
            }
        } finally {
            source.close();
        }
        return total;
    }

    /**
     * Duration of a RIFF/WAVE file from its "fmt " byte rate and "data" chunk size.
     */
    static long wavDurationMs(byte[] data, int length) {
        if (length < 12 || !ascii(data, 0, "RIFF") || !ascii(data, 8, "WAVE")) {
            return -9223372036854775807L;
        }
        long byteRate = 0;
        int offset = 12;
        while (offset + 8 <= length) {
            long size = littleEndian(data, offset + 4, 4);
            if (ascii(data, offset, "fmt ") && offset + 20 <= length) {
                byteRate = littleEndian(data, offset + 16, 4);
            } else if (ascii(data, offset, "data")) {
                return byteRate > 0 ? size * 1000 / byteRate : -9223372036854775807L;
            }
            if (size > length) {
                break;
            }
            offset += 8 + (int) size + (int) (size & 1);
        }
        return -9223372036854775807L;
    }

    private static boolean ascii(byte[] data, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            if (data[offset + i] != text.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static long littleEndian(byte[] data, int offset, int bytes) {
        long value = 0;
        for (int i = bytes - 1; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xff);
        }
        return value;
    }
}
