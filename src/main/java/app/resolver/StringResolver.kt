package app.resolver

/** app.util.StringResolver under the name these callers import. */
typealias StringResolver = app.util.StringResolver
