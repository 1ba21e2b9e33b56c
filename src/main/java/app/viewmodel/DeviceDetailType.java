/*
 * Turns a component's providers, keyed by view-model class name, into the class-keyed maps that
 * Hilt's view-model factory reads.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Provider;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The view-model component that Hilt's factory builds for each view model: its providers are
 * handed to Hilt by class.
 */
public abstract class DeviceDetailType
    implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
  public abstract Map<String, Provider<ViewModel>> getViewModelProviders();

  @Override
  public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
    // Builds a new map on each call. Every name is loaded with Class.forName, and a single name
    // that fails to load aborts the whole map with IllegalStateException.
    Map<Class<?>, javax.inject.Provider<ViewModel>> byClass = new HashMap<>();
    for (Map.Entry<String, Provider<ViewModel>> entry : getViewModelProviders().entrySet()) {
      try {
        byClass.put(Class.forName(entry.getKey()), entry.getValue());
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException(e);
      }
    }
    return byClass;
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // There are no assisted view models, so the assisted map is always empty.
    return Collections.emptyMap();
  }
}
