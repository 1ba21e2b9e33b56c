/*
 * Single-method contract; BaseApplication casts its component to it and calls inject once.
 */
package app.viewmodel;

public interface Injector {
    void inject();
}
