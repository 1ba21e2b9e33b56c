/*
 * Menu reducer that copies MenuState with its menuState flag cleared to false.
 */
package app.control.viewmodel

import cn.i4.control.ui.page.control.menu.data.MenuState

object ResetMenuStateUpdate : Function1<MenuState, MenuState> {
    override fun invoke(state: MenuState): MenuState {
        return state.copy(menuState = false)
    }
}
