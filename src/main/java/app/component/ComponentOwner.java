package app.component;

/** Marks the app's dependency components (application, retained, activity and view-model scopes). */
public interface ComponentOwner {}
