// Stand-in for media3's TrackGroup (androidx.media3.common; media3 is not served as a jar here)
// under its shrunk name: c = the track type (1 audio, 2 video, 3 text). Groups are equal when their
// id, type and length are.
package l0;

public final class Y_2 {
    public final String id;
    public final int c;
    public final int length;
    private final r_2[] formats;

    public Y_2(String id, int type, r_2... formats) {
        this.id = id;
        this.c = type;
        this.length = formats.length;
        this.formats = formats.clone();
    }

    public final r_2 getFormat(int index) {
        return formats[index];
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Y_2)) {
            return false;
        }
        Y_2 group = (Y_2) other;
        return id.equals(group.id) && c == group.c && length == group.length;
    }

    @Override
    public final int hashCode() {
        return 31 * (31 * id.hashCode() + c) + length;
    }
}
