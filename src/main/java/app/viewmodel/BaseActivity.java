/*
 * Abstract base joining the Injector and ComponentOwner contracts; AppComponent extends it.
 */
package app.viewmodel;


import app.component.ComponentOwner;

public abstract class BaseActivity implements
        Injector, ComponentOwner {}
