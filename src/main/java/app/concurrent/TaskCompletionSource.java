/*
 * Producer side of a TaskState, completing it with a failure.
 */
package app.concurrent;

public final class TaskCompletionSource<TResult> {
    public final TaskState state = new TaskState();

    public final void setException(Exception exc) {
        TaskState taskState = this.state;
        synchronized (taskState.lock) {
            // First completion wins; later calls do nothing.
            if (!taskState.completed) {
                taskState.completed = true;
                taskState.exception = exc;
                // Wakes threads waiting on the lock.
                taskState.lock.notifyAll();
                taskState.notifyListeners();
            }
        }
    }
}
