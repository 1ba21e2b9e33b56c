package app.factory;

/** Marks the builder of view-model components. */
public interface ViewModelFactoryProvider {}
