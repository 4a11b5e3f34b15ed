// Stand-in for an unidentified marker type of a library (not served as a jar here). Only the
// copied pool in pool/ObjectPool.kt names it, as the type of the instances it keeps.
package v;

public interface Poolable {
}
