// Stand-in for the androidx.profileinstaller "write profile in background" runnable (not served as a jar
// here); only copied library code posts it. No baseline profile ships here, so there is nothing to write.
package g;

import android.content.Context;

public final class k_2 implements Runnable {
    public k_2(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
