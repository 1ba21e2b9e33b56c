package app.component;

import dagger.hilt.internal.GeneratedComponentManager;

/** An object that holds a component, found by Hilt's EntryPoints through generatedComponent(). */
public interface GeneratedComponentHolder extends GeneratedComponentManager<Object> {}
