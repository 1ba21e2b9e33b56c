/*
 * Returns a copy of the given MenuState with that one mode flag cleared.
 */
package app.control.menu

import cn.i4.control.ui.page.control.menu.data.MenuState

object MenuStateResetter: (MenuState) -> MenuState {
    override fun invoke(it: MenuState): MenuState = it.copy(isI4FdrMode = false)
}
