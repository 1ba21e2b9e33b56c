package app.viewmodel;

import dagger.hilt.android.internal.managers.OooO00o_2;
import dagger.hilt.android.internal.managers.OooO0OO_2;

import app.scope.ActivityScopeOwner;

import app.component.ComponentOwner;

/**
 * Base for ViewModelComponent, with no members of its own.
 */
public abstract class BaseServiceComponent implements
        ActivityScopeOwner,
        OooO00o_2.OooO00o_3,
        OooO0OO_2.OooO0OO_3, ComponentOwner {}
