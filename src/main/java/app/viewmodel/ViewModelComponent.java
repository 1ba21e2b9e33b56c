/*
 * Scope-level component on top of the application component. It holds a ViewModelHolder provider
 * and hands out ViewModelFactory2 instances that pair both components.
 */
package app.viewmodel;

import app.retained.ViewModelHolder;

import app.provider.ProviderFactory;

import app.inject.ViewConfiguration;

import app.lifecycle.ViewModelDefaults;

public final class ViewModelComponent extends BaseServiceComponent {
    public final ViewModelComponent self = this;
    public final AppComponent component;
    public ViewConfiguration<ViewModelHolder> viewModelMap;

    public ViewModelComponent(
        AppComponent component) {
        this.component = component;
        // InstanceProvider builds a new ViewModelDefaults on each get. ProviderFactory.provider
        // wraps it, and viewModelHolder reads through that wrapper.
        this.viewModelMap = ProviderFactory.provider(new InstanceProvider<>());
    }

    public final ViewModelHolder viewModelHolder() {
        return viewModelMap.get();
    }

    public static final class InstanceProvider<T> implements ViewConfiguration<T> {
        @Override
        @SuppressWarnings("unchecked")
        public final T get() {
            return (T) new ViewModelDefaults();
        }
    }

    /**
     * Each call creates a new factory and passes self, so the factory shares this component.
     */
    public final ViewModelFactory2 viewModelFactory() {
        return
            new ViewModelFactory2(
                component, self);
    }
}
