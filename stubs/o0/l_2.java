// Stand-in for a media3 class that R8 merged with others (media3 is not served as a jar here). The
// copied TS section reader in app/ui/RecyclerChildHelper builds it as TsPayloadReader.EsInfo
// (stream type, language, audio type, DVB subtitle infos, descriptor bytes); the copied int-supplier
// lambda in app/dispatch/DispatchRunnable (kind 22) reads d().
package o0;

import java.util.List;

public final class l_2 {
    public final int streamType;

    public l_2(int streamType, String language, int audioType, List dvbSubtitleInfos, byte[] descriptorBytes) {
        this.streamType = streamType;
    }

    public final int d() {
        return streamType;
    }
}
