/*
 * Handler callback that turns a timeout message into a failure notification on a SurfaceComponent.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Message;

public final class ConnectTimeoutCallback implements Handler.Callback {
    public final SurfaceComponent target;

    public ConnectTimeoutCallback(SurfaceComponent surfaceComponent) {
        this.target = surfaceComponent;
    }

    // Message 1001 reports failure code 8002003 to the target
    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        if (message != null && message.what == 1001) {
            this.target.notifyFailed(8002003);
            // Returning true marks the message consumed; a null message or any other what value
            // falls through as unhandled.
            return true;
        }
        return false;
    }
}
