/*
 * Hands work for a session off to a shared thread pool. run builds a composer from the client's
 * session and the main-thread flag, wraps it with the callback in a task, and submits that task to
 * the pool held by the shared ExecutorHolder, creating the pool on first use.
 */
package app.concurrent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PoolTask implements Runnable {
    public final AppContext client;
    public final Callback callback;
    public final boolean useMainThread;

    public PoolTask(AppContext client, Callback callback, boolean useMainThread) {
        this.client = client;
        this.callback = callback;
        this.useMainThread = useMainThread;
    }

    @Override
    public final void run() {
        AppContext client = this.client;
        Callback c = this.callback;
        boolean useMainThread = this.useMainThread;
        PushSession session = client.session;
        ComposerImpl composer = new ComposerImpl(session, useMainThread);
        androidx.emoji2.text.OooOO0O_2 task = new androidx.emoji2.text.OooOO0O_2(session, composer, c, 2);
        ExecutorHolder holder = ExecutorHolder.sharedInstance;
        // Lazily creates the shared worker pool.
        if (holder.workerPool == null) {
            synchronized (holder.lock) {
                // Rechecked under the lock so two threads that both pass the first check still
                // create only one pool.
                if (holder.workerPool == null) {
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(holder.corePoolSize, holder.maxPoolSize, 1L,
                            TimeUnit.SECONDS, new LinkedBlockingQueue());
                    // Idle threads, core ones included, exit after one second, so an unused pool
                    // shrinks to none.
                    executor.allowCoreThreadTimeOut(true);
                    holder.workerPool = executor;
                }
            }
        }
        holder.workerPool.execute(task);
    }
}
