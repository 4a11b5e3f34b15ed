// Stand-in for media3's SectionPayloadReader (androidx.media3.extractor.ts; media3 is not served as a
// jar here). app/ui/RecyclerChildHelper
// implements it in its copied TS section reader.
package androidx.media3.extractor.ts;

public interface SectionPayloadReader {
    void consume(androidx.media3.common.util.ParsableByteArray sectionData);

    void init(androidx.media3.common.util.TimestampAdjuster timestampAdjuster, androidx.media3.extractor.ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator);
}
