/*
 * Wraps a remote IBinder as a MessageCallback, and asBinder hands that same binder back;
 * InvokeProxy.send writes this binder into its transaction.
 */
package ipc;

import android.os.IBinder;

public final class CallbackProxy implements MessageCallback {
    public static MessageCallback defaultImpl;

    public IBinder remote;

    public CallbackProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void call(NamedBundle msg) {
    }
}
