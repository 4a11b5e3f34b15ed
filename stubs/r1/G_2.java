// Stand-in for media3's TsPayloadReader.TrackIdGenerator (androidx.media3.extractor.ts; media3 is not
// served as a jar here) under its shrunk name. Only the copied TS section reader builds it.
package r1;

public final class G_2 {
    public G_2(int programNumber, int firstTrackId, int trackIdIncrement) {
    }
}
