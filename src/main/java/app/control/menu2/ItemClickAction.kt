/*
 * Click callback that binds one menu item and hands it to onItemClick on every call.
 */
package app.control.menu2

import app.control.menu3.ControlMenuItem

class ItemClickAction(
    private val onItemClick: (ControlMenuItem) -> Unit,
    private val data: ControlMenuItem
) :
    () -> Unit {
	override fun invoke() {
		onItemClick.invoke(data)
	}
}
