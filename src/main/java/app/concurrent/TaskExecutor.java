/*
 * Singleton offering a main-thread executor and a worker pool sized from ExecutorHolder. The
 * pool's queue is unbounded, so the pool never grows past the core size, and idle core threads
 * exit after one second.
 */
package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    public static final TaskExecutor instance = new TaskExecutor();
    public final Executor mainExecutor;
    public final ThreadPoolExecutor threadPool;

    public TaskExecutor() {
        ExecutorHolder executorHolder = ExecutorHolder.sharedInstance;
        // Same double-checked lazy creation as runOnMainThread, sharing the one executor.
        if (executorHolder.mainThreadExecutor == null) {
            synchronized (executorHolder.lock) {
                if (executorHolder.mainThreadExecutor == null) {
                    executorHolder.mainThreadExecutor = new ExecutorHolder.MainThreadExecutor();
                }
            }
        }
        this.mainExecutor = executorHolder.mainThreadExecutor;
        executorHolder.getClass();
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(executorHolder.corePoolSize, executorHolder.maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        // Lets the pool shrink to zero threads when idle.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.threadPool = threadPoolExecutor;
    }

}
