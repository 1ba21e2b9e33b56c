/*
 * Application base that supplies an AppComponent lazily through a component manager. onCreate runs
 * that component's inject step once, then runs the superclass startup.
 */
package app.viewmodel;

import cn.i4.remote.MyApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import app.module.AppModule;

import app.component.GeneratedComponentHolder;

import app.startup.StartupApplication;

public abstract class BaseApplication extends StartupApplication
    implements GeneratedComponentHolder {
  /**
   * The supplier builds a new AppComponent bound to this application, and generatedComponent
   * returns whatever the manager yields.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return new AppComponent(new AppModule(BaseApplication.this));
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  @Override
  public void onCreate() {
    // The flag limits injection to a single run, even if onCreate is entered again.
    if (!injected) {
      injected = true;
      Injector injector = (Injector) generatedComponent();
      // Type check: this application must be the MyApp.
      MyApp app = (MyApp) this;
      injector.inject();
    }
    // Called after injection, so the superclass startup runs once inject is already done.
    super.onCreate();
  }
}
