// Stand-in for Glide's ActiveResources (com.bumptech.glide.load.engine; not served as a jar here)
// under its shrunk name: n = the reference queue, j = cleanupActiveReference. Only copied code
// (app/tasks/DispatchRunnable kind 15) uses it.
package C;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

public final class i {
    public final ReferenceQueue<Object> n = new ReferenceQueue<>();
    final Map<Object, b2.a_2> activeEngineResources = new HashMap<>();

    public final void j(b2.a_2 reference) {
        synchronized (this) {
            activeEngineResources.remove(reference.key);
        }
    }
}
