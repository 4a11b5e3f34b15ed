// Stand-in for Play services' TaskCompletionSource (com.google.android.gms.tasks; not served as a jar
// here). Only copied code (the Tasks.withTimeout timer in
// app/tasks/DispatchRunnable kind 17) calls it.
package com.google.android.gms.tasks;

import java.util.concurrent.CompletableFuture;

public final class TaskCompletionSource {
    public final CompletableFuture<Object> task = new CompletableFuture<>();

    public final boolean trySetException(Exception exception) {
        return task.completeExceptionally(exception);
    }
}
