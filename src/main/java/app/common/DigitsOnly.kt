package app.common

/** Keeps only the digits of typed or pasted input (phone numbers, SMS codes). */
fun String.digitsOnly(): String = filter { it.isDigit() }
