/*
 * Connection client that logs failure codes and forwards them to a listener, which it casts to
 * PushClientHandler. Delivery happens on the login handler's looper, directly if already there,
 * otherwise through a posted FailureRunnable.
 */
package app.concurrent;

import android.os.Looper;
import android.util.Log;

import com.hihonor.push.framework.aidl.IPushInvoke;

import java.util.concurrent.atomic.AtomicInteger;

public final class PushConnectionClient {
    public final AtomicInteger sequence = new AtomicInteger(1);
    public final MenuItemRenderer listener;
    public volatile IPushInvoke pushInvoke;
    public SurfaceComponent sink;

    public PushConnectionClient(MenuItemRenderer menuItemRender) {
        this.listener = menuItemRender;
    }

    public final void notifyFailed(int i) {
        Log.i("PushConnectionClient", "notifyFailed result: " + i);
        MenuItemRenderer menuItemRender = this.listener;
        if (menuItemRender != null) {
            // The cast throws ClassCastException if the listener is any other MenuItemRenderer
            // implementation.
            LoginManageAction.PushClientHandler pushClientHandler = (LoginManageAction.PushClientHandler) menuItemRender;
            // Deliver the failure on the handler's thread
            if (Looper.myLooper() == pushClientHandler.loginManageAction.handler.getLooper()) {
                pushClientHandler.handleConnectionFailure(StatusCodes.PushStatusCode.codeMap.get(i, StatusCodes.PushStatusCode.ERROR_UNKNOWN));
            } else {
                // Posting passes the raw int; FailureRunnable performs the same code mapping later
                // on the handler's thread.
                pushClientHandler.loginManageAction.handler.post(new FailureRunnable(pushClientHandler, i));
            }
        }
    }
}
