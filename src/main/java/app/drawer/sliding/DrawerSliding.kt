/*
 * Builds a list row that the user swipes left to reveal a red delete button behind its content. A
 * single remembered float offset drives everything. It is set from the external drawerState,
 * changed by horizontal drags, snapped open or shut when the drag ends, and read by both the
 * content offset and the button offset. Each change to the offset also updates
 * item.isDrawerOffset, which holds whether the row is displaced.
 */
package app.drawer.sliding

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import cn.i4.frame.data.model.DrawerSlidingItem
import cn.i4.remote.R
import app.remote.modifier.clickWithDelay
import app.ui.text.Text
import app.device.DisplayUtils
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

/**
 * Draws the revealed action. Its width and height are given in dp, while the parent measures the
 * open distance in pixels.
 */
@Composable
private fun DeleteButton(
    modifier: Modifier = Modifier, // 传递 Modifier
    drawerWidth: Float,
    drawerHeight: Float,
    onDeleteClick: () -> Unit = {}
) {
    Box(
        modifier = modifier
            .clickWithDelay(onDeleteClick)
            .width(drawerWidth.dp)
            .height(drawerHeight.dp)
            .background(Color.Red)
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text =stringResource(R.string.public_delete), // 按钮文字
            color = MaterialTheme.colorScheme.onError // 文字颜色
        )
    }
}
/**
 * Reads the offset inside lambdas such as offset {}, so the read happens at layout time and does
 * not recompose the parent.
 */
private fun getDragOffset(dragOffset: MutableState<Float>): Float = dragOffset.value

/**
 * The offset stays within [-density, 0]. Negative values move the content left, and -density means
 * fully open.
 */
@Composable
fun DrawerSliding(
    item: DrawerSlidingItem,
    drawerState: Boolean = item.drawerState.value,
    prohibitSlide: Boolean = false,
    drawerWidth: Float = 82f,
    drawerHeight: Float = 90f,
    drawerStateChange: (Boolean) -> Unit = { item.drawerState.value = it },
    onDeleteClick: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    // 抽屉宽度对应的像素值
    val density = DisplayUtils.dpToPx(drawerWidth)
    // Starting at the final position avoids a first frame at the closed position when the row is
    // created already open.
    val dragOffset = remember { mutableStateOf(if (drawerState) -1f * density else 0f) }
    // Keyed on drawerState, so an outside open or close snaps the offset to match.
    LaunchedEffect(drawerState) {
        dragOffset.value = if (drawerState) -1f * density else 0f
        item.isDrawerOffset = getDragOffset(dragOffset) < 0f
    }
    Box(modifier = Modifier.fillMaxWidth()) {
        // The pointerInput keys restart the gesture detector when item or prohibitSlide changes.
        Box(
            modifier =
            Modifier
                .fillMaxWidth()
                .offset { IntOffset(getDragOffset(dragOffset).roundToInt(), 0) }
                .pointerInput(item, prohibitSlide) {
                    // Example: if density is 246, the threshold is 123. Releasing at -130 snaps to
                    // -246 and reports true, while releasing at -100 snaps to 0 and reports false.
                    detectHorizontalDragGestures(
                        onDragEnd = {
                            // 判断放手时滑动的距离是否超过预设的阈值
                            if (dragOffset.value.absoluteValue > (density / 2)) {
                                // The callback runs before the offset snaps. With the default
                                // callback, this writes item.drawerState.
                                drawerStateChange(true)
                                dragOffset.value = -1f * density // 滑出抽屉
                            } else {
                                drawerStateChange(false)
                                dragOffset.value = 0f // 回到原位
                            }
                            item.isDrawerOffset = getDragOffset(dragOffset) < 0f
                        },
                        onHorizontalDrag = { _, delta ->
                            var newOffset = getDragOffset(dragOffset) + delta
                            newOffset = newOffset.coerceAtMost(0f) // 禁止往右滑动
                            newOffset = newOffset.coerceAtLeast(-1f * density)
                            if (!prohibitSlide) {
                                // When sliding is prohibited, the drag is ignored but onDragEnd
                                // still snaps whatever offset is already in place.
                                dragOffset.value = newOffset
                                item.isDrawerOffset = getDragOffset(dragOffset) < 0f
                            }
                        }
                    )
                }
        ) {
            content()
        }
        // 滑动方块的按钮区域
        if (getDragOffset(dragOffset) < 0f) {
            // The button is only composed while the content is displaced.
            DeleteButton(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .offset {
                        // The button is shifted by offset plus density. At -density it sits flush
                        // at the end, and at -density/2 half of it lies off the right edge, so it
                        // follows the content.
                        IntOffset(
                            (getDragOffset(dragOffset) + 1f * density).toInt(),
                            0
                        )
                    },
                drawerWidth = drawerWidth,
                drawerHeight = drawerHeight,
                onDeleteClick = {
                    dragOffset.value = -1f * density // 滑出抽屉
                    item.isDrawerOffset = getDragOffset(dragOffset) < 0f
                    onDeleteClick()
                }
            )
        }
    }
}
