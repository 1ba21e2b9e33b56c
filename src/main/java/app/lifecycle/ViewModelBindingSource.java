/*
 * Implementers supply a MapFactory of class names and factory, and also a ViewModelFactory2 by
 * itself.
 */
package app.lifecycle;

import app.viewmodel.ViewModelFactory2;

/** What the activity component hands to view-model creation: the factory pair and the builder. */
public interface ViewModelBindingSource {
  MapFactory createMapFactory();

  ViewModelFactory2 getViewModelFactory();
}
