package app.ui.surface

import cn.i4.control.ui.page.control.menu.data.MenuState

/**
 * 重置菜单扇形展开状态
 */
internal val resetSectorExpanded: MenuState.() -> MenuState = {
    copy(isSectorExpanded = false)
}
