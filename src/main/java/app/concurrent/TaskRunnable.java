/*
 * Runnable adapter that calls runTask on its PushClientHandler when run.
 */
package app.concurrent;

public final class TaskRunnable implements Runnable {
    public final LoginManageAction.PushClientHandler task;

    public TaskRunnable(LoginManageAction.PushClientHandler pushClientHandler) {
        this.task = pushClientHandler;
    }

    @Override
    public final void run() {
        LoginManageAction.PushClientHandler pushClientHandler = this.task;
        pushClientHandler.runTask();
    }
}
