// Stand-in for media3's TsPayloadReader.Factory (androidx.media3.extractor.ts; media3 is not served
// as a jar here) under its shrunk name: j = createPayloadReader(streamType, esInfo). Only the copied
// TS section reader in app/ui/RecyclerChildHelper calls it.
package A0;

public interface F_2 {
    r1.H_2 j(int streamType, o0.l_2 esInfo);
}
