/*
 * Runs a one-time injection step. The first injectActivity call sets the holder's injected flag,
 * casts its generated component to Clearable, checks by cast that the holder is a MainActivity,
 * and calls onCleared. Every later call does nothing.
 */
package app.viewmodel;

import app.listener.OnInjectListener;

import cn.i4.remote.MainActivity;

public final class ActivityInjector implements OnInjectListener {
    public final GsonConverter component;

    public ActivityInjector(GsonConverter component) {
        this.component = component;
    }

    @Override
    public final void injectActivity() {
        if (!component.injected) {
            component.injected = true;
            Clearable clearable = (Clearable) component.generatedComponent();
            // Type check: the injected holder must be the MainActivity.
            MainActivity activity = (MainActivity) component;
            clearable.onCleared();
        }
    }
}
