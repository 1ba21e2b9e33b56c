package app.http

/**
 * Holds the lock that service creation runs under.
 */
object DefaultHolder {
    @JvmField
    val LOCK = Any()
}
