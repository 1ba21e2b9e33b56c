/*
 * Builds a LifecycleViewModelFactory from an owner, which must also implement ViewModelStoreOwner
 * or the cast throws.
 */
package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class LifecycleViewModels {
    public static LifecycleViewModelFactory createFactory(LifecycleOwner owner) {
        return new LifecycleViewModelFactory(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }
}
