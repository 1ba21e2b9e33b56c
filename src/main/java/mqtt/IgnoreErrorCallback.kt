/*
 * Error handler that discards every throwable it receives.
 */
package mqtt

object IgnoreErrorCallback : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        // ignore
    }
}
