// Stand-in for a library lifecycle listener interface (not served as a jar here); only copied library code
// implements it.
package R;

public interface LifecycleListener {
    void onStart();

    void onStop();
}
