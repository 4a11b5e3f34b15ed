// Stand-in for media3's DefaultAudioSink statics (androidx.media3.exoplayer.audio; media3 is not
// served as a jar here): the release executor, its lock and the count of pending releases. Only the
// copied release lambda in TaskRunnable uses them.
package androidx.media3.exoplayer.audio;

import java.util.concurrent.ExecutorService;

public final class DefaultAudioSink {
    public static final Object releaseExecutorLock = new Object();
    public static ExecutorService releaseExecutor;
    public static int pendingReleaseCount;
}
