package app.ui.theme

/** app.theme.AppTheme under the name these callers import. */
typealias AppTheme = app.theme.AppTheme
