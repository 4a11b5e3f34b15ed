// Stand-in for media3's TrackGroup (androidx.media3.common; media3 is not served as a jar here); type
// is the track type (1 audio, 2 video, 3 text). Groups are equal when their id, type and length are.
package androidx.media3.common;

public final class TrackGroup {
    public final String id;
    public final int type;
    public final int length;
    private final Format[] formats;

    public TrackGroup(String id, int type, Format... formats) {
        this.id = id;
        this.type = type;
        this.length = formats.length;
        this.formats = formats.clone();
    }

    public final Format getFormat(int index) {
        return formats[index];
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof TrackGroup)) {
            return false;
        }
        TrackGroup group = (TrackGroup) other;
        return id.equals(group.id) && type == group.type && length == group.length;
    }

    @Override
    public final int hashCode() {
        return 31 * (31 * id.hashCode() + type) + length;
    }
}
