// Stand-in for an unidentified cancellation call of a Kotlin library (not on the class path here)
// under its shrunk name. Only the copied Throwable -> Unit lambda of app/ui/LambdaAdapter (kind 3)
// calls b().
package x4;

public interface d_2 {
    void b();
}
