/*
 * Reducer that closes the quality popup, leaving other menu fields as they are.
 */
package app.control.actions

import cn.i4.control.ui.page.control.menu.data.MenuState

object MenuPopupReset : (MenuState) -> MenuState {
    override fun invoke(p1: MenuState) = p1.copy(qualityPopup = false)
}
