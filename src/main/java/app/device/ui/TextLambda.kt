/*
 * Wraps EmptyDeviceState's arguments in a two-argument function that can be invoked later with a
 * Composer.
 */
package app.device.ui

import app.functions2.BinaryFunction
import compose.updateChangedFlags
import runtime.Composer

// Calls EmptyDeviceState again with the captured arguments.
class TextLambda(
    private val text: Int,
    private val changed: Int,
    private val default: Int
) : BinaryFunction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        // The flags argument is ignored, and changed gets its lowest bit set before
        // updateChangedFlags.
        EmptyDeviceState(text, updateChangedFlags(changed or 1), default, composer as Composer)
        return Unit
    }
}
