package app.retained;

/** The lifecycle holder of the retained component. */
public interface ViewModelHolder {}
