/*
 * Renders the permission explanation card inside an animated-visibility block. The card is a
 * full-width Surface sized to its content, inset from the sides and placed below the status bar.
 * It holds the title and description of the permission at the current index.
 */
package app.ui.state

import androidx.compose.material.Surface
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.SharedState
import app.config.ConfigValues

/**
 * 权限动画内容显示类
 *
 * 在 AnimatedVisibility 中显示承载权限说明的卡片，
 * 卡片内容由 [PermissionRationaleContent] 提供
 *
 * @param permissions 需要申请的权限数组
 * @param index 当前权限索引状态
 */
internal class PermissionAnimatedContent(
    private val permissions: Array<out String>, // 需要显示说明的权限
    private val index: MutableState<Int>, // 当前权限索引
) {
    /**
     * 渲染动画内容
     *
     * 创建带形状、背景色和阴影的卡片，
     * 在其中显示当前权限的说明
     */
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // After the modifier, the positional arguments are the shape taken from config and the
        // theme's surface color as background, with a 2 dp shadow.
        Surface(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp)
                .statusBarsPadding(),
            ConfigValues.getLazyConfig10(),
            SharedState.defaultState.current.surface,
            elevation = 2.dp,
        ) {
            // 权限介绍说明
            PermissionRationaleContent(permissions, index)()
        }
    }
}
