package keyboard.shortcut.dialog

import cn.i4.control.ui.page.control.keyboard.controller.KeyboardUiState

/**
 * 中文注释：键盘状态的纯函数重置逻辑。
 */
val KeyboardStateReset: (KeyboardUiState) -> KeyboardUiState = { s -> s.copy(isLoading = false) }
