/*
 * Callback invoked with the finished TaskState once a task completes.
 */
package app.concurrent;

public interface OnCompleteListener<TResult> {
    void onComplete(TaskState task);
}
