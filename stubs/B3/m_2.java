// Stand-in for media3's MediaSourceList (androidx.media3.exoplayer; media3 is not served as a jar
// here), which R8 moved into package B3: i = its event listener (the analytics collector). Only the
// copied IoErrorTask default branch reads it.
package B3;

public final class m_2 {
    public Object i;
}
