/*
 * Holds a reference to an AppComponent, set once by the constructor.
 */
package app.viewmodel;

public final class ActivityComponentProvider {
    public final AppComponent component;

    public ActivityComponentProvider(AppComponent component) {
        this.component = component;
    }
}
