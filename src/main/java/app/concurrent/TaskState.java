/*
 * Shared completion state of a task: a result or exception, a completed flag and pending
 * listeners, all guarded by one lock. Listeners added before completion are kept and run once by
 * notifyListeners; those added afterwards are called immediately.
 */
package app.concurrent;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskState {
    public Exception exception;
    public ArrayList listeners = new ArrayList<>();
    public final Object lock = new Object();
    public boolean completed = false;
    public Object result = null;

    public final void notifyListeners() {
        synchronized (this.lock) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                try {
                    ((OnCompleteListener) it.next()).onComplete(this);
                } catch (RuntimeException e) {
                    // Runtime exceptions propagate unchanged and checked ones are wrapped; either
                    // way the remaining listeners are skipped.
                    throw e;
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            }
            // Nulling the list means notifyListeners must run only once; addListener after
            // completion never touches it.
            this.listeners = null;
        }
    }

    public final void addListener(CallbackNotifier callbackNotifier) {
        synchronized (this.lock) {
            if (!this.completed) {
                this.listeners.add(callbackNotifier);
            } else {
                callbackNotifier.onComplete(this);
            }
        }
    }

    public final Object getResult() {
        synchronized (this.lock) {
            Exception exc = this.exception;
            if (exc != null) {
                // A failed task rethrows its exception wrapped; an incomplete task returns null.
                throw new RuntimeException(exc);
            }
            return this.result;
        }
    }

    public final boolean isSuccessful() {
        synchronized (this.lock) {
            if (this.completed) {
                synchronized (this.lock) {
                }
                if (this.exception == null) {
                    return true;
                }
            }
            return false;
        }
    }
}
