// Stand-in for androidx.activity.result.ActivityResultCallback (not served as a jar here).
package d;

public interface b_2 {
    /** onActivityResult. */
    void a(Object result);
}
