/*
 * Function object whose invoke simply forwards to the wrapped callback.
 */
package app.ui.verify2

class VerifyFinishCallback(private val onVerifyFinish: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        onVerifyFinish()
    }
}
