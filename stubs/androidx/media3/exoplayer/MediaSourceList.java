// Stand-in for media3's MediaSourceList (androidx.media3.exoplayer; media3 is not served as a jar
// here); eventListener is the analytics collector. Only the copied IoErrorTask default branch reads
// it.
package androidx.media3.exoplayer;

public final class MediaSourceList {
    public Object eventListener;
}
