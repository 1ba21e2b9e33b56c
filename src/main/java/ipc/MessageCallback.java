/*
 * Interface for a binder callback that receives a NamedBundle message.
 */
package ipc;

import android.os.IInterface;

public interface MessageCallback extends IInterface {
    void call(NamedBundle message);
}
