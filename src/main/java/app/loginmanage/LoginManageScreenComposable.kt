/*
 * Holds the arguments of one ToggleRow call and replays that call when invoked with a composer as
 * its first argument.
 */
package app.loginmanage

import app.composeruntime.updateChangedFlags
import app.composition.CompositionHandle
import app.functions2.BinaryFunction
import app.functions2.NullaryFunction

class LoginManageScreenComposable(private val title: Int, private val changed: Int, private val default: Int, private val navigateScreen: NullaryFunction, private val isEnable: Boolean) : BinaryFunction {
    
    // Restarts the toggle row with the captured arguments on recomposition
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A non-composer first argument throws ClassCastException; the second argument is ignored.
        val composer = p1 as CompositionHandle
        ToggleRow(title, updateChangedFlags(changed or 1), default, composer, navigateScreen, isEnable)
        return Unit
    }
}
