// Stand-in for the androidx.activity ComponentActivity back-invoker lifecycle observer (not served as a jar
// here); only copied library code creates it.
package b;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

public final class h {
    public h(OnBackPressedDispatcher dispatcher, AppCompatActivity activity) {
    }
}
