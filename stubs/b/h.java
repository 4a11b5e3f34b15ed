// Stand-in for the androidx.activity ComponentActivity back-invoker lifecycle observer (not served as a jar
// here); only copied library code creates it.
package b;

public final class h {
    public h(androidx.activity.OnBackPressedDispatcher dispatcher, androidx.appcompat.app.AppCompatActivity activity) {
    }
}
