// Stand-in for androidx.activity.result.ActivityResultRegistry.CallbackAndContract (not served as a jar
// here).
package d;

public final class d_2 {
    public final b_2 a;
    public final e.a_2 b;

    public d_2(b_2 callback, e.a_2 contract) {
        this.a = callback;
        this.b = contract;
    }
}
