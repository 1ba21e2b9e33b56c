/*
 * Single-method contract: ActivityInjector calls onCleared once, and ViewModelModule implements it
 * as a no-op.
 */
package app.viewmodel;

public interface Clearable {
    void onCleared();
}
