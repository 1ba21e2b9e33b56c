/*
 * A function object that maps a menu state to a copy with menuState set to false.
 */
package app.ui.surface

import cn.i4.control.ui.page.control.menu.data.MenuState

/** Closes the menu when the soft keyboard is brought up from its button. */
object MenuStateKeyboard : (MenuState) -> MenuState {
    override fun invoke(state: MenuState): MenuState = state.copy(menuState = false)
}
