/*
 * Client side of Invoker over a remote IBinder: send writes an interface token, a NamedBundle and
 * the callback's binder into a Parcel, then issues a transaction without reading any reply.
 */
package ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;


public final class InvokeProxy implements Invoker {
    public IBinder remote;

    public InvokeProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void send(NamedBundle msg, MessageCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
            data.writeInt(1);
            msg.writeToParcel(data, 0);
            data.writeStrongBinder(callback.asBinder());
            // Flag 1 is IBinder.FLAG_ONEWAY, so transact returns without waiting and no reply
            // parcel is passed.
            if (!this.remote.transact(2, data, null, 1)) {
                int code = BinderStub.TRANSACTION_CODE;
            }
        } finally {
            // Because this runs in finally, the parcel goes back to the pool even when transact
            // throws RemoteException.
            data.recycle();
        }
    }
}
