/*
 * Runs one of four jobs on an executor, picked by kind. Kinds 0 to 2 come from CallbackNotifier:
 * each holds the notifier's lock and reads its callback, doing nothing if it is null and otherwise
 * handing the task to a repository or counting down a latch. Kind 3 runs a callable and stores its
 * value in a TaskCompletionSource's task, or records the thrown exception instead.
 */
package app.concurrent;

import java.util.concurrent.Callable;

import listener.RepositoryTaskListener;

public final class CallbackTask implements Runnable {
    /**
     * 0 forwards to a repository, 1 releases a latch after failure, 2 releases a latch after
     * success; 3 is set only by the callable constructor, where payload and target swap roles to
     * hold the source and the callable.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public CallbackTask(OnCompleteListener listener, TaskState payload, int kind) {
        this.kind = kind;
        this.target = listener;
        this.payload = payload;
    }

    public CallbackTask(TaskCompletionSource taskCompletionSource, TaskCallable callable) {
        this.kind = 3;
        this.payload = taskCompletionSource;
        this.target = callable;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                synchronized (((CallbackNotifier) target).lock) {
                    RepositoryTaskListener continuation = (RepositoryTaskListener) ((CallbackNotifier) target).callback;
                    if (continuation != null) {
                        TaskState taskState = (TaskState) payload;
                        DeviceGroupManageRepository.onTaskComplete((DeviceGroupManageRepository) continuation.repository, taskState);
                    }
                }
                return;
            case 1:
                synchronized (((CallbackNotifier) target).lock) {
                    CompletionMarker continuation = (CompletionMarker) ((CallbackNotifier) target).callback;
                    if (continuation != null) {
                        synchronized (((TaskState) payload).lock) {}
                        ((CompletionLatch) continuation).latch.countDown();
                    }
                }
                return;
            case 2:
                synchronized (((CallbackNotifier) target).lock) {
                    // The success path reads the task's result before releasing the latch.
                    ResultMarker continuation = (ResultMarker) ((CallbackNotifier) target).callback;
                    if (continuation != null) {
                        ((TaskState) payload).getResult();
                        ((CompletionLatch) continuation).latch.countDown();
                    }
                }
                return;
            default:
                try {
                    TaskCompletionSource source = (TaskCompletionSource) payload;
                    // An exception from call() skips completion entirely and goes to setException
                    // instead.
                    Object result = ((Callable) target).call();
                    TaskState taskState = source.task;
                    // Completes the task only once and wakes up any waiters.
                    synchronized (taskState.lock) {
                        // If the task was already completed, the new result is discarded rather
                        // than overwriting the first one.
                        if (!taskState.complete) {
                            taskState.complete = true;
                            taskState.result = result;
                            taskState.lock.notifyAll();
                            taskState.notifyListeners();
                        }
                    }
                } catch (Exception e) {
                    ((TaskCompletionSource) payload).setException(e);
                }
        }
    }
}
