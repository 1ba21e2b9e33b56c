/*
 * Process-wide source of a lazily created main-thread executor and of pool sizes derived from the
 * processor count. runOnMainThread runs work inline on the main thread and otherwise posts it
 * through the shared executor.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorHolder {
    public static final ExecutorHolder sharedInstance = new ExecutorHolder();
    public final Object lock = new Object();
    public volatile MainThreadExecutor mainThreadExecutor;
    public final int corePoolSize;
    public final int maxPoolSize;
    public volatile ThreadPoolExecutor workerPool;

    public ExecutorHolder() {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // With 4 processors this gives a core size of 5 and a maximum of 9.
        this.corePoolSize = availableProcessors + 1;
        this.maxPoolSize = (availableProcessors * 2) + 1;
    }

    public static final class MainThreadExecutor implements Executor {
        @Override // java.util.concurrent.Executor
        public final void execute(Runnable runnable) {
            // Creates a new Handler on each call; posting queues the runnable on the main looper.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the work runs synchronously and completes before this method returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
            return;
        }
        ExecutorHolder executorHolder = sharedInstance;
        if (executorHolder.mainThreadExecutor == null) {
            // Double-checked locking; the volatile field makes the published executor visible to
            // other threads.
            synchronized (executorHolder.lock) {
                if (executorHolder.mainThreadExecutor == null) {
                    executorHolder.mainThreadExecutor = new MainThreadExecutor();
                }
            }
        }
        executorHolder.mainThreadExecutor.execute(runnable);
    }
}
