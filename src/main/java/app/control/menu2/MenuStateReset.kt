package app.control.menu2

import app.functions2.UnaryFunction
import cn.i4.control.ui.page.control.menu.data.MenuState
import kotlin.jvm.internal.Lambda

/**
 * A stateless singleton, so the same update instance can be passed wherever this reset is needed.
 */
object MenuStateReset : Lambda<MenuState>(1), UnaryFunction<MenuState, MenuState> {
    // Copies the state with only its sixth property set to false.
    override fun invoke(prev: MenuState): MenuState =
        prev.copy(prev.component1(), prev.component2(), prev.component3(), prev.component4(), prev.component5(), false, prev.component7(), prev.component8(), prev.component9(), prev.component10(), prev.component11())
}
