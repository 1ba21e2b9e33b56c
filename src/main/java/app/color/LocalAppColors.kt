package app.color

/** The app's colours under the name these callers import (see app.theme.LocalAppColors). */
val LocalAppColors get() = app.theme.SharedState.defaultState
