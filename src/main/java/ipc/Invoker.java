package ipc;

import android.os.IInterface;
import android.os.RemoteException;

import cn.jpush.android.g.b;

/**
 * Binder interface that sends a NamedBundle together with a callback to the remote side.
 */
public interface Invoker extends IInterface {
    void send(NamedBundle msg, b callback) throws RemoteException;
}
