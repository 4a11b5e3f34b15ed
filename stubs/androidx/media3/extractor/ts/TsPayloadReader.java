// Stand-in for media3's TsPayloadReader (androidx.media3.extractor.ts; media3 is not served as a jar
// here). Only the copied TS section reader calls it.
package androidx.media3.extractor.ts;

public interface TsPayloadReader {
    void init(androidx.media3.common.util.TimestampAdjuster timestampAdjuster, androidx.media3.extractor.ExtractorOutput extractorOutput, TrackIdGenerator idGenerator);

    // Stand-in for media3's TsPayloadReader.DvbSubtitleInfo (androidx.media3.extractor.ts; media3 is
    // not served as a jar here). Only the copied TS section reader builds it.
    public static final class DvbSubtitleInfo {
        public DvbSubtitleInfo(byte[] initializationData, String language) {
        }
    }

    // Stand-in for media3's TsPayloadReader.TrackIdGenerator (androidx.media3.extractor.ts; media3 is
    // not served as a jar here). Only the copied TS section reader builds it.
    public static final class TrackIdGenerator {
        public TrackIdGenerator(int programNumber, int firstTrackId, int trackIdIncrement) {
        }
    }

    // Stand-in for media3's TsPayloadReader.Factory (androidx.media3.extractor.ts; media3 is not
    // served as a jar here). Only the copied TS section reader in app/ui/RecyclerChildHelper calls it.
    public interface Factory {
        TsPayloadReader createPayloadReader(int streamType, o0.l_2 esInfo);
    }
}
