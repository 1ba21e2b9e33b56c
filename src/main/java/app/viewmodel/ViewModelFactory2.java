/*
 * Carries the application component and one ViewModelComponent together; both references are fixed
 * at construction and exposed as public fields.
 */
package app.viewmodel;

import app.factory.ViewModelFactoryProvider;

public final class ViewModelFactory2 implements ViewModelFactoryProvider {
    public final AppComponent component;
    public final ViewModelComponent viewModelComponent;

    public ViewModelFactory2(
        AppComponent component, ViewModelComponent viewModelComponent) {
        this.component = component;
        this.viewModelComponent = viewModelComponent;
    }
}
