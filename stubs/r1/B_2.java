// Stand-in for media3's SectionPayloadReader (androidx.media3.extractor.ts; media3 is not served as a
// jar here) under its shrunk name: b = consume(sectionData), c = init. app/ui/RecyclerChildHelper
// implements it in its copied TS section reader.
package r1;

public interface B_2 {
    void b(o0.m_2 sectionData);

    void c(o0.r_2 timestampAdjuster, extractor.ExtractorOutput extractorOutput, G_2 idGenerator);
}
