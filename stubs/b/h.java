// Stand-in for the androidx.activity ComponentActivity back-invoker lifecycle observer (not served as a jar
// here); only copied library code creates it.
package b;

public final class h {
    public h(z_2 dispatcher, g.i activity) {
    }
}
