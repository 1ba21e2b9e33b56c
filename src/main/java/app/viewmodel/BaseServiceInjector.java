/*
 * Abstract base joining ServiceMembersInjector and ComponentOwner; PushStreamInjector extends it.
 */
package app.viewmodel;

import encoder.ServiceMembersInjector;

import app.component.ComponentOwner;

public abstract class BaseServiceInjector implements ServiceMembersInjector,
        ComponentOwner {}
