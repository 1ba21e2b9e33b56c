/*
 * A menu state transform that replaces the menu bars with the given list wrapped by mutable().
 */
package app.control.menu3

import app.compose.mutable
import cn.i4.control.ui.page.control.menu.data.MenuState

class MenuBarsUpdate(private val controller: ArrayList<ControlMenuItem>) : (MenuState) -> MenuState {
    override fun invoke(state: MenuState): MenuState = state.copy(menuBars = controller.mutable())
}
