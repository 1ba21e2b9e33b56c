/*
 * A no-argument action whose invoke does nothing and returns Unit.
 */
package transfer.history.ui2

import app.functions2.NullaryFunction

object ClearSelectionAction : NullaryFunction<Unit> {
    override fun invoke() {
    }
}
