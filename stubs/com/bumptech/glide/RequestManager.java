// Stand-in for Glide's RequestManager (com.bumptech.glide; not served as a jar here). Only copied code (app/tasks/DispatchRunnable kind 16, the
// add-self-to-lifecycle runnable) uses it; the app loads images with coil.
package com.bumptech.glide;

public final class RequestManager {
    public com.bumptech.glide.manager.Lifecycle lifecycle;
}
