package format

/** This code grouped with spaces (app.common.formatWithSpacing as an extension). */
fun String.formatWithSpacing(): String = app.common.formatWithSpacing(this)
