/*
 * Returns a copy of a menu state with its first constructor parameter set to false; a null state
 * throws.
 */
package app.control.menu2

import cn.i4.control.ui.page.control.menu.data.MenuState
import app.functions2.UnaryFunction

internal object MenuStateReset2: UnaryFunction<MenuState?, MenuState?> {
    override fun invoke(state: MenuState?): MenuState {
        return state!!.copy(false)
    }
}
