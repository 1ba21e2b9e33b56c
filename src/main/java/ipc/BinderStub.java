/*
 * Abstract Binder for the local side of Invoker; each concrete subclass must supply send.
 */
package ipc;

import android.os.Binder;

public abstract class BinderStub extends Binder implements Invoker {
    public static final int TRANSACTION_CODE = 0;

    public BinderStub() {
    }
}
