package app.di;

import app.inject.ViewConfiguration;
import app.viewmodel.AppComponent;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/** Application-wide bindings are singletons: each id is built once, on its first get. */
public final class Providers {
  private Providers() {}

  public static <T> ViewConfiguration<T> create(AppComponent component, int id) {
    Provider<T> once = DoubleCheck.provider(new AppComponent.SwitchingProvider<T>(component, id));
    return once::get;
  }
}
