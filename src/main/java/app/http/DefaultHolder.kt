package app.http

/**
 * It has no members, so only its type can be used.
 */
object DefaultHolder
