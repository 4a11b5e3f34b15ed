// Stand-in for coil.request.Disposable (Coil 2, not served as a jar here): disposing drops the
// result of a request that is still loading.
package coil.request;

public final class Disposable {
    private volatile boolean disposed;

    public Disposable() {
    }

    public final boolean isDisposed() {
        return disposed;
    }

    public final void dispose() {
        disposed = true;
    }
}
