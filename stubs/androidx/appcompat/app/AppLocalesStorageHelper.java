// Stand-in for androidx.appcompat.app.AppLocalesStorageHelper (not served as a jar here), for its
// SerialExecutor, which only copied library code uses.
package androidx.appcompat.app;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class AppLocalesStorageHelper {
    public static final class SerialExecutor implements Executor {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        /**
         * Never set in this stub, so running a task throws NullPointerException; the library takes
         * this executor in its constructor.
         */
        private Executor executor;
        private Runnable active;

        @Override
        public synchronized void execute(Runnable command) {
            tasks.add(() -> {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }

        public final synchronized void scheduleNext() {
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }
}
