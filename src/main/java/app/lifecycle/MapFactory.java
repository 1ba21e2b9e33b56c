/*
 * Holds a set of class names and a ViewModelFactory2 in final fields. The set is kept as passed,
 * not copied.
 */
package app.lifecycle;

import app.viewmodel.ViewModelFactory2;
import java.util.Set;

/** The registered view-model class names with the builder that makes their component. */
public final class MapFactory {
  public final Set<String> classNames;
  public final ViewModelFactory2 factory;

  public MapFactory(Set<String> classNames, ViewModelFactory2 factory) {
    this.classNames = classNames;
    this.factory = factory;
  }
}
