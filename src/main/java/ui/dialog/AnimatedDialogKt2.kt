/*
 * Shows a full-screen dialog layer made of a tinted background that handles taps and caller
 * content that animates in and out. The background follows visible directly, while the content
 * goes through AnimatedVisibility. Of properties, only dismissOnClickOutside is read.
 */
package ui.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import app.remote.modifier.clickWithDelay
import androidx.compose.ui.window.DialogProperties

//打开弹窗的动画
@Composable
fun AnimatedDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    enter: EnterTransition = fadeIn() + scaleIn(
        initialScale = 0.3f,//初始大小
        transformOrigin = TransformOrigin.Center,//扩展的中心位置
        animationSpec = tween(600)
    ),
    exit: ExitTransition = scaleOut(
        targetScale = 0.3f,//目标大小
        transformOrigin = TransformOrigin.Center,
        animationSpec = tween(600)
    ) + fadeOut(),
    background: Color = Color.Black.copy(alpha = 0.5f),
    contentAlignment: Alignment = Alignment.Center,
    content: @Composable () -> Unit
) {
    // The background is not animated, so when visible turns false it disappears on that frame, and
    // the content then keeps playing its exit transition, 600 ms by default, with no background
    // behind it.
    if (visible) {
        Box(Modifier.fillMaxSize().background(background).clickWithDelay {
            // 点击背景时，若允许点击外部关闭则调用 onDismissRequest
            if (properties.dismissOnClickOutside) onDismissRequest()
        })
    }
    // With the default transitions, the content scales from 30% to full size around its centre
    // over 600 ms while fading in, and reverses this on exit.
    AnimatedVisibility(
        visible = visible,
        enter = enter,
        exit = exit
    ) {
        // This box fills the whole area, so contentAlignment positions the content relative to the
        // full screen, centred by default.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = contentAlignment
        ) {
            content()
        }
    }
}
