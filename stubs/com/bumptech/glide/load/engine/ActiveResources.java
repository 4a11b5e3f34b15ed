// Stand-in for Glide's ActiveResources (com.bumptech.glide.load.engine; not served as a jar here). Only
// copied code
// (app/tasks/DispatchRunnable kind 15) uses it.
package com.bumptech.glide.load.engine;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class ActiveResources {
    public final ReferenceQueue<Object> resourceReferenceQueue = new ReferenceQueue<>();
    final Map<Object, ResourceWeakReference> activeEngineResources = new HashMap<>();

    public final void cleanupActiveReference(ResourceWeakReference reference) {
        synchronized (this) {
            activeEngineResources.remove(reference.key);
        }
    }

    /** Stand-in for Glide's ActiveResources.ResourceWeakReference. */
    public static final class ResourceWeakReference extends WeakReference<Object> {
        public final Object key;

        public ResourceWeakReference(Object key, Object resource, ReferenceQueue<Object> queue) {
            super(resource, queue);
            this.key = key;
        }
    }
}
