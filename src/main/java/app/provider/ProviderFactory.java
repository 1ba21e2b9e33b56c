/*
 * Memoizes a ViewConfiguration via Dagger's DoubleCheck: the first get builds the value, later
 * gets return it, and a method reference turns it back.
 */
package app.provider;

import app.inject.ViewConfiguration;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/** Wraps a provider so that it builds its value once and hands back the same value after. */
public final class ProviderFactory {
  private ProviderFactory() {}

  public static <T> ViewConfiguration<T> provider(ViewConfiguration<T> delegate) {
    Provider<T> once = DoubleCheck.provider(delegate);
    return once::get;
  }
}
