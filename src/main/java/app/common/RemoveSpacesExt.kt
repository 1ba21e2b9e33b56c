package app.common

/** This text without its spaces (removeSpaces as an extension, the form some callers use). */
fun String.removeSpaces(): String = removeSpaces(this)
