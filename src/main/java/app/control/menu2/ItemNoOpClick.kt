/*
 * Item click handler that ignores the item it receives.
 */
package app.control.menu2

import app.control.menu3.ControlMenuItem

object ItemNoOpClick : (ControlMenuItem) -> Unit {
    override fun invoke(data: ControlMenuItem) {

    }
}
