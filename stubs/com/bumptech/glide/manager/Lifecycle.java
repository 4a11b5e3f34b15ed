// Stand-in for com.bumptech.glide.manager.Lifecycle (Glide, not served as a jar here), the type of
// the RequestManager's lifecycle; b is R8's name for addListener, which copied code calls with the
// RequestManager itself.
package com.bumptech.glide.manager;

public interface Lifecycle {
    void b(Object listener);
}
