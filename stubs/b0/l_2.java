// Stand-in for the EmojiCompatInitializer loader's MetadataRepoLoaderCallback (not served as a jar here):
// forwards to the app's callback and then shuts the loader's executor down.
package b0;

import app.compat.CompatUtil;

import java.util.concurrent.ThreadPoolExecutor;

public final class l_2 {
    public final CompatUtil callback;
    public final ThreadPoolExecutor executor;

    public l_2(CompatUtil callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onFailed(Throwable error) {
        try {
            callback.onError(error);
        } finally {
            executor.shutdown();
        }
    }
}
