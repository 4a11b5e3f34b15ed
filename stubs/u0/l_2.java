// Stand-in for an R8 lambda of media3's audio renderer EventDispatcher (media3 is not served as a jar
// here) under its shrunk name; kind 2 is "audio track released". The listener stand-in has no
// callback for it.
package u0;

public final class l_2 implements Runnable {
    public l_2(J0.E_2 dispatcher, I_2 config, int kind) {
    }

    @Override
    public final void run() {
    }
}
