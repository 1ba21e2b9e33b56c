package app.lifecycle;

import app.retained.ViewModelHolder;

/** The retained component's lifecycle holder; it keeps no state. */
public final class ViewModelDefaults implements ViewModelHolder {}
