/*
 * Holds a reference to an AppComponent, set once by the constructor; AppComponent creates a new
 * one on each call.
 */
package app.viewmodel;

public final class ServiceComponentProvider {
    public final AppComponent component;

    public ServiceComponentProvider(AppComponent component) {
        this.component = component;
    }
}
