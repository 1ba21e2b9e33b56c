package app.control.menu3

import cn.i4.control.ui.page.control.menu.data.MenuState

/**
 * Opens the menu; every other field of the state is kept unchanged.
 */
object MenuStateEnabled : (MenuState) -> MenuState {
    override fun invoke(state: MenuState): MenuState = state.copy(menuState = true)
}
