package app.color

/** app.theme.AppTheme under the name these callers import. */
typealias AppTheme = app.theme.AppTheme
