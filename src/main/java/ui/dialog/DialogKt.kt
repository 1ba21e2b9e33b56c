/*
 * Builds a full-screen dialog overlay and a themed card for the dialog body. CustomDialog dims the
 * whole screen and sends back presses and taps on the dim area to onDismissRequest, each only when
 * its flag allows it. The caller's content sits in a centered Column that swallows clicks, so taps
 * inside it never reach the overlay. DialogSurface can be placed inside that content to give it a
 * shaped, white, 360dp-wide card under the app theme.
 */
package ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import config.dialogShape
import modifiers.backKeyEventHandler
import modifiers.clickWithDelay
import modifiers.interceptClick
import app.lazylist.ThemedContent

/**
 * 通用对话框容器，负责背景遮罩和内容居中
 *
 * @param onDismissRequest 点击空白区域或按返回键时的回调
 * @param dismissOnBackPress 是否在按返回键时关闭（true=关闭，false=不处理）
 * @param dismissOnClickOutside 是否在点击外部时关闭
 * @param content 对话框的实际内容（将被居中显示）
 */
@Composable
fun CustomDialog(
    onDismissRequest: () -> Unit = {},
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    // 外层 Box 填充全屏并绘制半透明遮罩，接收点击外部事件（关闭对话框）
    val outerBox = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colors.onSurface.copy(alpha = 0.5f))
        // 处理返回键：如果允许返回关闭，则直接调用关闭回调
        .backKeyEventHandler(
            keyEvent = remember(dismissOnBackPress, onDismissRequest) {
                { if (dismissOnBackPress) onDismissRequest() }
            },
            consumeBack = dismissOnBackPress
        )
        .clickWithDelay(
            onClick = onDismissRequest,
            ripple = false,
            enabled = dismissOnClickOutside
        )
        .imePadding()

    // Because imePadding comes after background and the click handler, the dim layer and the tap
    // area still cover the whole screen. The content is centered only in the space left above the
    // soft keyboard.
    Box(
        modifier = outerBox,
        contentAlignment = Alignment.Center
    ) {
        // 内容区域拦截点击，避免触发外层的关闭
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .interceptClick(ripple = false),
            content = content
        )
    }
}

/**
 * A caller-supplied modifier replaces this whole default chain. For example, passing
 * Modifier.padding(8.dp) drops the 360dp width unless the caller adds it back.
 */
@Composable
fun DialogSurface(
    modifier: Modifier = Modifier.wrapContentSize().width(360.dp),
    shape: Shape = dialogShape(),
    color: Color = Color.White,
    content: @Composable () -> Unit
) {
    // ThemedContent wraps the Surface so the dialog picks up the app theme. The color still
    // defaults to plain white, whatever that theme's surface color is.
    ThemedContent {
        // Surface fills and clips with the given shape, so the white color only shows inside the
        // dialog's rounded outline.
        Surface(
            modifier = modifier,
            shape = shape,
            color = color,
            content = { Column { content() } } // stacks the callers' content and button rows
        )
    }
}
