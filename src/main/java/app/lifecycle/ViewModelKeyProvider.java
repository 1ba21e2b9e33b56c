/*
 * One method returning a set of view-model class names as strings.
 */
package app.lifecycle;

import java.util.Set;

/** The class names of the view models that the component can build. */
public interface ViewModelKeyProvider {
  Set<String> getViewModelClassNames();
}
