/*
 * Declares no methods; its nested Listener is an empty marker interface.
 */
package app.lifecycle;

/** Source of view models; Listener marks the components that take part in building them. */
public interface ViewModelSource {
  interface Listener {}
}
