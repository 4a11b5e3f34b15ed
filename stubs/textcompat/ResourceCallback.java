// Stand-in for a library callback interface that copied code implements (not identified; not served as a
// jar here). It declares nothing the copies call.
package textcompat;

public interface ResourceCallback {
}
