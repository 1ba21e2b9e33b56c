/*
 * Process-wide singleton holding a weak context reference, volatile startup flags and the push
 * session.
 */
package app.concurrent;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class AppContext {
    public static final AppContext instance = new AppContext();
    public WeakReference<Context> contextRef;
    public volatile boolean initialized = false;
    public volatile boolean started = false;
    public PushSession session;

    public final Context getContext() {
        // Null after the context is collected.
        return this.contextRef.get();
    }
}
