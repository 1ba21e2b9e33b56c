/*
 * Wraps a MenuBarItem call as a function of composer and changed flags, so the stored item, click
 * handler and flags can be replayed whenever this content is recomposed.
 */
package app.control.menu2

import composeutil.ComposeHelper
import composeruntime.Composer
import app.control.menu3.ControlMenuItem
import app.functions2.BinaryFunction
import app.functions2.UnaryFunction

// Recomposes MenuBarItem with the captured arguments and flags
internal class ControlMenuContent2(
    private val data: ControlMenuItem,
    private val onItemClick: UnaryFunction<ControlMenuItem?, Unit>,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : BinaryFunction<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // The incoming changed argument is ignored; the stored changedFlags with the lowest bit
        // set go through updateChangedFlags, while defaultFlags pass unchanged.
        MenuBarItem(
            data = data,
            onItemClick = onItemClick,
            composer = composer,
            `$changed` = ComposeHelper.updateChangedFlags(changedFlags or 1),
            `$default` = defaultFlags,
        )
    }
}
