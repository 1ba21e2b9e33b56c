package ui.keyboard.shortcut

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

// 横竖屏状态 LocalProvider
val LocalKeyboardPortraitState: ProvidableCompositionLocal<Boolean> =
    compositionLocalOf { error("No Keyboard Portrait State!") }
