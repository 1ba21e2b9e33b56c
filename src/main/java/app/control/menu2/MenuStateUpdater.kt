/*
 * Copies a MenuState with controlMenuVisible false and controlMenuMaxHeightPx true, leaving other
 * fields unchanged.
 */
package app.control.menu2

import cn.i4.control.ui.page.control.menu.data.MenuState

object MenuStateUpdater : (MenuState) -> MenuState {
    override fun invoke(old: MenuState): MenuState = old.copy(controlMenuVisible = false, controlMenuMaxHeightPx = true)
}
