/*
 * Pairs a context with a newly created LazyFactory token store for one push session.
 */
package app.concurrent;

import android.content.Context;

import storage.LazyFactory;

public final class PushSession {
    public final Context context;
    public LazyFactory tokenStore;

    public PushSession(Context context) {
        this.context = context;
        this.tokenStore = new LazyFactory();
    }
}
