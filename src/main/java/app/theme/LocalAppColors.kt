package app.theme

/** The app's colours for the composition (UnitValues, from SharedState.defaultState). */
val LocalAppColors get() = SharedState.defaultState
