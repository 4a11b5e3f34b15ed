// Stand-in for com.bumptech.glide.manager.Lifecycle (Glide, not served as a jar here), the type of
// the RequestManager's lifecycle; copied code calls addListener with the RequestManager itself.
package com.bumptech.glide.manager;

public interface Lifecycle {
    void addListener(Object listener);
}
