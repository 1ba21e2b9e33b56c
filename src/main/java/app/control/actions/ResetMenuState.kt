/*
 * Returns a copy of the menu state with its first constructor parameter set to false.
 */
package app.control.actions

import cn.i4.control.ui.page.control.menu.data.MenuState

object ResetMenuState : (MenuState) -> MenuState {
    override fun invoke(state: MenuState): MenuState {
        return state.copy(false)
    }
}
