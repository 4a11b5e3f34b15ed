// Stand-in for Glide's ActiveResources.ResourceWeakReference (com.bumptech.glide.load.engine; not
// served as a jar here) under its shrunk name.
package b2;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class a_2 extends WeakReference<Object> {
    public final Object key;

    public a_2(Object key, Object resource, ReferenceQueue<Object> queue) {
        super(resource, queue);
        this.key = key;
    }
}
