/*
 * Singleton () -> Unit that does nothing; GestureCloseContent's default smsCodeVerify.
 */
package app.gesture.verify

object NoOpLambda : () -> Unit {
    override fun invoke() {

    }
}
