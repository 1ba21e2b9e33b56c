/*
 * Interface for sending a NamedBundle together with a MessageCallback across binder.
 */
package ipc;

import android.os.IInterface;
import android.os.RemoteException;


public interface Invoker extends IInterface {
    void send(NamedBundle msg, MessageCallback callback) throws RemoteException;
}
