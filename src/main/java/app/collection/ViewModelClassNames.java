/*
 * Collects view-model class names in a growable list that keeps insertion order and duplicates,
 * and exposes that list directly.
 */
package app.collection;

import java.util.ArrayList;
import java.util.List;

/** The view-model class names registered with the activity component, in the order added. */
public final class ViewModelClassNames {
  public final List<String> items = new ArrayList<>();

  public void add(String name) {
    items.add(name);
  }
}
