/*
 * Builds the provider for one binding id by passing a switching provider over the component
 * through ProviderFactory.provider.
 */
package app.di;

import app.inject.ViewConfiguration;
import app.provider.ProviderFactory;
import app.viewmodel.AppComponent;

/** Application-wide bindings are singletons: each id is built once, on its first get. */
public final class Providers {
  /**
   * The private constructor stops instances; create is static.
   */
  private Providers() {}

  public static <T> ViewConfiguration<T> create(AppComponent component, int id) {
    return ProviderFactory.provider(new AppComponent.SwitchingProvider<T>(component, id));
  }
}
