package app.ui.surface

import cn.i4.control.ui.page.control.menu.data.MenuState

object MenuStateReset : (MenuState) -> MenuState {
    /**
     * Only the menu flag is cleared; every other field is copied unchanged.
     */
    override fun invoke(menuState: MenuState): MenuState = menuState.copy(menuState = false)
}
