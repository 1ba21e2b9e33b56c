/*
 * Abstract base joining ViewModelSource.Listener with ComponentOwner; it declares no members.
 */
package app.viewmodel;

import app.lifecycle.ViewModelSource;

import app.component.ComponentOwner;

public abstract class BaseComponent implements
        ViewModelSource.Listener, ComponentOwner {
}
