/*
 * Bridges a finished task to a callback, with a mode fixed by whichever constructor was used. The
 * mode decides whether onComplete does nothing, always forwards, forwards only on failure or
 * forwards only on success. Forwarding wraps the task in a CallbackTask that runs on the stored
 * executor and later reads callback under this object's lock.
 */
package app.concurrent;

import java.util.concurrent.Executor;

import listener.RepositoryTaskListener;

public final class CallbackNotifier implements OnCompleteListener {
    public final Object lock = new Object();
    public Executor executor;
    public Object callback;
    /**
     * 0 for the two-argument latch form, 1 for a repository listener, 2 for the latch-plus-int
     * form and 3 for the latch-plus-object form; the extra int and object arguments are not
     * stored.
     */
    public final int state;

    public CallbackNotifier(Executor executor, CompletionLatch latch) {
        this.state = 0;
        this.callback = latch;
        this.executor = executor;
    }
    public CallbackNotifier(Executor executor, CompletionLatch latch, int i) {
        this.state = 2;
        this.callback = latch;
        this.executor = executor;
    }

    public CallbackNotifier(Executor executor, CompletionLatch latch, Object success) {
        this.state = 3;
        this.callback = latch;
        this.executor = executor;
    }
    public CallbackNotifier(Executor executor, RepositoryTaskListener callback) {
        this.state = 1;
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public final void onComplete(TaskState task) {
        switch (state) {
            case 0:
                synchronized (task.lock) {
                    return;
                }
            case 1:
                executor.execute(new CallbackTask(this, task, 0));
                return;
            case 2:
                if (!task.isSuccessful()) {
                    // Waits until the task releases its lock before dispatching.
                    synchronized (task.lock) {}
                    executor.execute(new CallbackTask(this, task, 1));
                }
                return;
            default:
                if (task.isSuccessful()) {
                    synchronized (task.lock) {}
                    executor.execute(new CallbackTask(this, task, 2));
                }
        }
    }
}
