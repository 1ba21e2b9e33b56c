package app.scope;

/** Marks the component retained across an activity's configuration changes. */
public interface ActivityScopeOwner {}
