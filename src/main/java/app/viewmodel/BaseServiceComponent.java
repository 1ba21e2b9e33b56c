/*
 * Abstract base joining ActivityScopeOwner and ComponentOwner; ViewModelComponent extends it.
 */
package app.viewmodel;


import app.scope.ActivityScopeOwner;

import app.component.ComponentOwner;

public abstract class BaseServiceComponent implements
        ActivityScopeOwner, ComponentOwner {}
