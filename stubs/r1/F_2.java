// Stand-in for media3's TsPayloadReader.DvbSubtitleInfo (androidx.media3.extractor.ts; media3 is not
// served as a jar here) under its shrunk name. Only the copied TS section reader builds it.
package r1;

public final class F_2 {
    public F_2(byte[] initializationData, String language) {
    }
}
