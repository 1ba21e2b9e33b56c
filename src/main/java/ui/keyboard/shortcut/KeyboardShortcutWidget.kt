/*
 * Composables for the bottom shortcut panel of the on-screen keyboard. The widget passes the
 * portrait flag down through a composition local. It also places the panel in a full-width box
 * with a background, aligned to the bottom-left by default. The panel reads four visibility flags
 * from the keyboard state and draws a toolbar, plus a section for each flag that is set. It
 * reports the panel's height in pixels through a callback, which can be called several times in
 * one composition, each section reporting after the ones above it.
 */
package ui.keyboard.shortcut

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.device.DisplayUtils
import app.drawer.DrawerManager
import app.remote.modifier.clickWithRippleDefaults
import cn.i4.control.ui.page.control.keyboard.controller.KeyboardUiState
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState
import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutTopState
import app.keyboard.shortcut.ShortcutGroups


// 快捷键面板（底部）
@Composable
fun BoxScope.KeyboardShortcutWidget(
    modifier: Modifier = Modifier.align(Alignment.BottomStart),
    keyboardState: KeyboardUiState,
    // 点击事件
    onKeyTopClick: (KeyboardShortcutTopState) -> Unit = {},
    onKeyQuickClick: (KeyboardShortcutState) -> Unit = {},
    onQuickBackClick: (KeyboardShortcutTopState) -> Unit = {},
    onKeyAbcNumberClick: (KeyboardShortcutState) -> Unit = {},
    onKeyMoreClick: (KeyboardShortcutState) -> Unit = {},
    onResetKeyboardTop: () -> Unit = {},
    // 横竖屏
    isPortrait: Boolean,
    // 快捷键界面高度
    keyboardAndTopHeightChange: (Float) -> Unit = {}
) {
    // Child composables read this flag from the local rather than taking it as a parameter, so the
    // panel sees the widget's orientation.
    CompositionLocalProvider(LocalKeyboardPortraitState provides isPortrait) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
        ) {
            // Arguments are passed by position, so their order must match the panel's parameter
            // list.
            KeyboardShortcutPanel(
                keyboardState,
                onKeyTopClick,
                onKeyQuickClick,
                onQuickBackClick,
                onKeyAbcNumberClick,
                onKeyMoreClick,
                onResetKeyboardTop,
                keyboardAndTopHeightChange
            )
        }
    }
}

@Composable
fun KeyboardShortcutPanel(
    keyboardState: KeyboardUiState,
    // 点击事件
    onKeyTopClick: (KeyboardShortcutTopState) -> Unit = {},
    onKeyQuickClick: (KeyboardShortcutState) -> Unit = {},
    onQuickBackClick: (KeyboardShortcutTopState) -> Unit = {},
    onKeyAbcNumberClick: (KeyboardShortcutState) -> Unit = {},
    onKeyMoreClick: (KeyboardShortcutState) -> Unit = {},
    onResetKeyboardTop: () -> Unit = {},

    // 快捷键界面高度
    keyboardAndTopHeightChange: (Float) -> Unit = {}
) {
    val isPortrait = LocalKeyboardPortraitState.current
    // With all four flags false, nothing is drawn and the reported height drops to zero.
    if (!keyboardState.showShortcutTop
        && !keyboardState.showQuick
        && !keyboardState.showAbcNumber
        && !keyboardState.showKeyboardMore
    ) {
        // 高度重置
        keyboardAndTopHeightChange(0f)
        // This runs during composition, so it is called again on every recomposition while the
        // panel is hidden.
        onResetKeyboardTop()
    } else {
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .clickWithRippleDefaults(onClick = { }),
        ) {
            val topListModifier = Modifier
                .fillMaxWidth(1f)
                .padding(bottom = 2.5.dp)
            // 只有工具栏时，底部留出抽屉高度
            val keyTopModifier = if (!keyboardState.showQuick
                && !keyboardState.showAbcNumber
                && !keyboardState.showKeyboardMore
            ) {
                // The drawer count is divided by density to turn it into dp, then half a dp is
                // added; for example, 150 at density 3 gives 50.5 dp of bottom padding.
                topListModifier.padding(bottom = (DrawerManager.pendingCount / DisplayUtils.density + 0.5f).dp)
            } else {
                topListModifier
            }

            // 高度
            val topHeight = DisplayUtils.dpToPx(53f)
            // When only the toolbar shows, the reported height is the toolbar's 53 dp in pixels
            // plus this drawer value.
            val drawerHeight = DrawerManager.pendingCount.toFloat()
            val sum: Float = (drawerHeight + topHeight)
            keyboardAndTopHeightChange(sum)

            // 快捷键工具栏
            KeyTopList(
                keyTopModifier, keyboardState.topStates, onKeyTopClick
            )

            // 快捷键分组
            if (keyboardState.showQuick) {
                // This gives 239 dp in portrait or 122 dp in landscape; the next line adds 1 dp,
                // making 240 or 123.
                val quickHeight = (if (isPortrait) 229 else 112) + 10
                // This later report replaces the toolbar-plus-drawer sum, and the drawer height is
                // not part of it.
                keyboardAndTopHeightChange(DisplayUtils.dpToPx((quickHeight + 1).toFloat()) + topHeight)
                // Pressing back reports the first toolbar state, so topStates must not be empty
                // while this section shows.
                QuickKeysSection(
                    ShortcutGroups.commonShortcuts,
                    onKeyQuickClick,
                    { onQuickBackClick(keyboardState.topStates[0]) }
                )
            }

            // 快捷键二级
            if (keyboardState.showAbcNumber) {
                // Four rows of (7 + 48 + 5 + 0.5) dp give 242 dp in portrait; without the 7 dp,
                // landscape gives 214 dp.
                keyboardAndTopHeightChange(
                    DisplayUtils.dpToPx((((if (isPortrait) 7f else 0f) + 48 + 5.0 + 0.5) * 4).toFloat()) + topHeight
                )
                KeyboardShortcutAbcPanel(ShortcutGroups.allGroups, onKeyAbcNumberClick)
            }

            // 更多
            if (keyboardState.showKeyboardMore) {
                // The panel is 335 dp tall in portrait or 250 dp in landscape, plus the toolbar
                // height.
                keyboardAndTopHeightChange(DisplayUtils.dpToPx((if (isPortrait) 335.0 else 250.0).toFloat()) + topHeight)
                // Portrait shows the function shortcut group and landscape shows the navigation
                // group.
                moreStatesPanel(
                    if (isPortrait) ShortcutGroups.functionShortcuts else ShortcutGroups.navigationShortcuts,
                    onKeyMoreClick
                )

            }
        }
    }
}
