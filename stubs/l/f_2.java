// Stand-in for an R8-merged media3 class (media3 is not served as a jar here) under its shrunk name:
// a holder whose m_3 is the outer object. MediaCodecAudioRenderer's AudioSink.Listener
// (m_3 = the renderer) reaches copied code in TaskRunnable and app/dispatch/DispatchRunnable
// (kinds 26 and 28).
package l;

public final class f_2 {
    public Object m_3;
}
