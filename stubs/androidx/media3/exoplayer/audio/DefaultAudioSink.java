// Stand-in for media3's DefaultAudioSink statics (androidx.media3.exoplayer.audio; media3 is not
// served as a jar here); R8's member names: m0_3 = releaseExecutorLock, n0 = releaseExecutor, o0_3 =
// pendingReleaseCount. Only the copied release lambda in TaskRunnable uses them.
package androidx.media3.exoplayer.audio;

import java.util.concurrent.ExecutorService;

public final class DefaultAudioSink {
    public static final Object m0_3 = new Object();
    public static ExecutorService n0;
    public static int o0_3;
}
