// Stand-in for media3's TsPayloadReader (androidx.media3.extractor.ts; media3 is not served as a jar
// here) under its shrunk name: c = init. Only the copied TS section reader calls it.
package r1;

public interface H_2 {
    void c(o0.r_2 timestampAdjuster, extractor.ExtractorOutput extractorOutput, G_2 idGenerator);
}
