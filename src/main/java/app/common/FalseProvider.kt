/*
 * Singleton function object that always returns false; it serves as the default fail callback.
 */
package app.common

object FalseProvider : () -> Boolean {
    override fun invoke(): Boolean = false
}
