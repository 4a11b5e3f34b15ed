/*
 * Immutable record of one library entry, holding display text, artwork, stream location, playback
 * position, episode or track numbering and lists of genres, cast and subtitles. The static copy
 * builds a new instance with progress, duration and saved chosen by mask bits and every other
 * field carried over. equals compares every field, hashCode combines every field, and toString
 * prints every field in declaration order, so adding a field means updating the constructor, copy
 * and all three methods.
 */
package app.ui;

import java.io.Serializable;
import java.util.List;

/**
 * All fields are final and set once in the constructor; a changed value means a new instance,
 * usually made through copy.
 */
public final class LibraryItem implements Serializable {
    public final List<String> cast;
    public final double communityRating;
    public final String year;
    public final String id;
    public final String title;
    public final String type;
    public final String mediaKind;
    public final String streamUrl;
    public final String updatedAt;
    public final List<String> genres;
    public final String poster;
    public final double duration;
    public final String backdrop;
    public final boolean saved;
    /**
     * Raw list type, compared and hashed through the list's own equals and hashCode.
     */
    public final List subtitles;
    public final double watchedSeconds;
    public final double progress;
    public final String summary;
    public final String seriesKey;
    public final String seriesTitle;
    public final int season;
    public final int episodeNumber;
    public final String sourceTitle;
    public final String episodeTitle;
    public final String artist;
    public final String album;
    public final int trackNumber;
    public final String musicProvider;

    public LibraryItem(String id, String title, String type, String mediaKind, String streamUrl, String updatedAt,
            String poster, String backdrop, String summary, String year, double progress, double duration,
            boolean saved, List subtitles, String seriesKey, int season, int episodeNumber, String seriesTitle,
            List<String> genres, List<String> cast, String sourceTitle,
            String episodeTitle, String artist, String album, int trackNumber, String musicProvider,
            double watchedSeconds, double communityRating) {
        // Only streamUrl and subtitles are checked here; a null for either throws before any field
        // is set.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(streamUrl, "streamUrl");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subtitles, "subtitles");
        this.id = id;
        this.title = title;
        this.type = type;
        this.mediaKind = mediaKind;
        this.streamUrl = streamUrl;
        this.updatedAt = updatedAt;
        this.poster = poster;
        this.backdrop = backdrop;
        this.summary = summary;
        this.year = year;
        this.progress = progress;
        this.duration = duration;
        this.saved = saved;
        this.subtitles = subtitles;
        this.seriesKey = seriesKey;
        this.season = season;
        this.episodeNumber = episodeNumber;
        this.seriesTitle = seriesTitle;
        this.genres = genres;
        this.cast = cast;
        this.sourceTitle = sourceTitle;
        this.episodeTitle = episodeTitle;
        this.artist = artist;
        this.album = album;
        this.trackNumber = trackNumber;
        this.musicProvider = musicProvider;
        this.watchedSeconds = watchedSeconds;
        this.communityRating = communityRating;
    }

    // Bits in mask mark which of progress, duration and saved keep the item's current value.
    public static LibraryItem copy(LibraryItem item, double duration, boolean saved, int mask) {
        // No progress parameter exists, so clearing bit 1024 resets progress to 0.0 instead of
        // taking a new value.
        double progress = (mask & 1024) != 0 ? item.progress : 0.0d;
        if ((mask & 2048) != 0) {
            duration = item.duration;
        }
        // Example: mask 5120 (1024 + 4096) keeps progress and saved but takes the new duration;
        // mask 0 gives progress 0.0 with the passed duration and saved. watchedSeconds and all
        // other fields are always carried over.
        return new LibraryItem(
            item.id, item.title, item.type, item.mediaKind, item.streamUrl, item.updatedAt, item.poster,
            item.backdrop, item.summary, item.year, progress, duration,
            (mask & 4096) != 0 ? item.saved : saved,
            item.subtitles, item.seriesKey, item.season, item.episodeNumber, item.seriesTitle,
            item.genres, item.cast, item.sourceTitle, item.episodeTitle, item.artist, item.album,
            item.trackNumber, item.musicProvider, item.watchedSeconds, item.communityRating);
    }

    public final String getBackdrop() {
        return this.backdrop;
    }

    public final double getDuration() {
        return this.duration;
    }

    public final String getPoster() {
        return this.poster;
    }

    public final double getProgress() {
        return this.progress;
    }

    /**
     * Equal only when every one of the 28 fields matches; object fields are compared null-safely
     * with areEqual.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LibraryItem)) {
            return false;
        }
        LibraryItem lib = (LibraryItem) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, lib.id)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, lib.title)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.type, lib.type)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.mediaKind, lib.mediaKind)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.streamUrl, lib.streamUrl)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.updatedAt, lib.updatedAt)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.poster, lib.poster)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.backdrop, lib.backdrop)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.summary, lib.summary)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.year, lib.year)) return false;
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Double.hashCode.
        if (Double.compare(this.progress, lib.progress) != 0) return false;
        if (Double.compare(this.duration, lib.duration) != 0) return false;
        if (this.saved != lib.saved) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.subtitles, lib.subtitles)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.seriesKey, lib.seriesKey)) return false;
        if (this.season != lib.season) return false;
        if (this.episodeNumber != lib.episodeNumber) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.seriesTitle, lib.seriesTitle)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.genres, lib.genres)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cast, lib.cast)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.sourceTitle, lib.sourceTitle)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.episodeTitle, lib.episodeTitle)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.artist, lib.artist)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.album, lib.album)) return false;
        if (this.trackNumber != lib.trackNumber) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.musicProvider, lib.musicProvider)) return false;
        if (Double.compare(this.watchedSeconds, lib.watchedSeconds) != 0) return false;
        return Double.compare(this.communityRating, lib.communityRating) == 0;
    }

    @Override
    public final int hashCode() {
        // Each step adds one field's hash and multiplies by 31, with int overflow wrapping; field
        // order matters, so swapping two fields' values changes the result.
        int acc = (this.id.hashCode() * 31 + this.title.hashCode()) * 31;
        acc = (acc + this.type.hashCode()) * 31;
        acc = (acc + this.mediaKind.hashCode()) * 31;
        acc = (acc + this.streamUrl.hashCode()) * 31;
        // updatedAt, poster, backdrop, seriesKey and seriesTitle add 0 when null; the other object
        // fields are used directly.
        acc = (acc + (updatedAt == null ? 0 : updatedAt.hashCode())) * 31;
        acc = (acc + (poster == null ? 0 : poster.hashCode())) * 31;
        acc = (acc + (backdrop == null ? 0 : backdrop.hashCode())) * 31;
        acc = (acc + this.summary.hashCode()) * 31;
        acc = (acc + this.year.hashCode()) * 31;
        acc = (Double.hashCode(this.progress) + acc) * 31;
        acc = (Double.hashCode(this.duration) + acc) * 31;
        acc = (acc + Boolean.hashCode(this.saved)) * 31;
        acc = (this.subtitles.hashCode() + acc) * 31;
        acc = (acc + (seriesKey == null ? 0 : seriesKey.hashCode())) * 31;
        acc = (Integer.hashCode(this.season) + acc) * 31;
        acc = (Integer.hashCode(this.episodeNumber) + acc) * 31;
        acc = (acc + (seriesTitle == null ? 0 : seriesTitle.hashCode())) * 31;
        acc = (this.genres.hashCode() + acc) * 31;
        acc = (this.cast.hashCode() + acc) * 31;
        acc = (acc + this.sourceTitle.hashCode()) * 31;
        acc = (acc + this.episodeTitle.hashCode()) * 31;
        acc = (acc + this.artist.hashCode()) * 31;
        acc = (acc + this.album.hashCode()) * 31;
        acc = (Integer.hashCode(this.trackNumber) + acc) * 31;
        acc = (acc + this.musicProvider.hashCode()) * 31;
        acc = (Double.hashCode(this.watchedSeconds) + acc) * 31;
        return Double.hashCode(this.communityRating) + acc;
    }

    @Override
    public final String toString() {
        // Produces "LibraryItem(id=..., title=..., ...)" with fields in declaration order;
        // StringBuilder prints null fields as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("LibraryItem(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", mediaKind=");
        sb.append(this.mediaKind);
        sb.append(", streamUrl=");
        sb.append(this.streamUrl);
        sb.append(", updatedAt=");
        sb.append(this.updatedAt);
        sb.append(", poster=");
        sb.append(this.poster);
        sb.append(", backdrop=");
        sb.append(this.backdrop);
        sb.append(", summary=");
        sb.append(this.summary);
        sb.append(", year=");
        sb.append(this.year);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", saved=");
        sb.append(this.saved);
        sb.append(", subtitles=");
        sb.append(this.subtitles);
        sb.append(", seriesKey=");
        sb.append(this.seriesKey);
        sb.append(", season=");
        sb.append(this.season);
        sb.append(", episodeNumber=");
        sb.append(this.episodeNumber);
        sb.append(", seriesTitle=");
        sb.append(this.seriesTitle);
        sb.append(", genres=");
        sb.append(this.genres);
        sb.append(", cast=");
        sb.append(this.cast);
        sb.append(", sourceTitle=");
        sb.append(this.sourceTitle);
        sb.append(", episodeTitle=");
        sb.append(this.episodeTitle);
        sb.append(", artist=");
        sb.append(this.artist);
        sb.append(", album=");
        sb.append(this.album);
        sb.append(", trackNumber=");
        sb.append(this.trackNumber);
        sb.append(", musicProvider=");
        sb.append(this.musicProvider);
        sb.append(", watchedSeconds=");
        sb.append(this.watchedSeconds);
        sb.append(", communityRating=");
        sb.append(this.communityRating);
        sb.append(')');
        return sb.toString();
    }
}
