/*
 * Abstract base combining Clearable, the view-model binding and key contracts, and ComponentOwner;
 * ViewModelModule implements all of them.
 */
package app.viewmodel;

import app.lifecycle.ViewModelBindingSource;
import app.lifecycle.ViewModelKeyProvider;

import app.component.ComponentOwner;

public abstract class BaseViewModelModule implements
        Clearable,
        ViewModelBindingSource,
        ViewModelKeyProvider, ComponentOwner {
}
