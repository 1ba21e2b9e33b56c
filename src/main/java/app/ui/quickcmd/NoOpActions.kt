package app.ui.quickcmd

/** Default click of a quick-command entry: does nothing. */
internal val NoOpAction: () -> Unit = {}

/** Default add click of the quick-command grid: does nothing. */
internal val EmptyAction: () -> Unit = {}
