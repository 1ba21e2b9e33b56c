package app.viewmodel;

import dagger.hilt.android.internal.managers.OooO0OO_2;
import dagger.hilt.android.internal.managers.OooOO0_2;

import app.component.ComponentOwner;

/**
 * Base for AppComponent. It combines Injector with the listed manager interfaces.
 */
public abstract class BaseActivity implements
        Injector,
        OooO0OO_2.OooO00o_2,
        OooOO0_2.OooO00o_2, ComponentOwner {}
