/*
 * Holds one context, given at construction and read through its final public field.
 */
package app.module;

import android.content.Context;

/** Hands the application context to the application component. */
public final class AppModule {
  public final Context context;

  public AppModule(Context context) {
    this.context = context;
  }
}
