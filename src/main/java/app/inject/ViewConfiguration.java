package app.inject;

import javax.inject.Provider;

/** A provider of one binding of a component. */
public interface ViewConfiguration<T> extends Provider<T> {}
