/*
 * Adds a tap modifier that tells single taps from double taps itself and scales each position
 * before reporting it. A tap counts as double when it lands within 200 ms and 30 px per axis of
 * the previous tap's raw position. That earlier tap has already gone to onTap, and a third quick
 * tap counts as double again.
 */
package app.gesture.custom

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput

/**
 * 自定义修饰符：处理点击和双击事件，根据 scale 缩放坐标。
 * @param scale 坐标缩放系数（输入坐标 * scale 得到最终坐标）
 * @param fixed 如果为 true，忽略 scale（scale=1）直接使用输入坐标
 * @param onTap 单击回调，参数为缩放后的坐标（精确的触摸坐标）
 * @param onDoubleTap 双击回调，参数为缩放后的坐标（精确的触摸坐标）
 */
internal fun Modifier.inputTapGestures(
    scale: Float,
    onDoubleTap: ((Offset) -> Unit)? = null,
    fixed: Boolean = false,
    onTap: ((Offset) -> Unit)? = null
): Modifier =
    this.composed {
        // 记录上一次点击的时间和（原始）坐标
        var notesLastTime = 0L
        var notesLastOffset = Offset.Zero

        // Keyed on scale alone, so the detector restarts only when scale changes.
        pointerInput(scale) {
            // 检测点击手势（松手时触发）
            detectTapGestures(
                onTap = { press ->
                    val currentTime = System.currentTimeMillis()
                    val dx = press - notesLastOffset
                    val isDoubleTap =
                        (currentTime - notesLastTime <= 200) &&
                                kotlin.math.abs(dx.x) <= 30f &&
                                kotlin.math.abs(dx.y) <= 30f
                    if (isDoubleTap) {
                        // With scale 2 and a press at (10, 15), the callback gets (20, 30); with
                        // fixed set, it gets (10, 15).
                        onDoubleTap?.invoke(press * if (fixed) 1f else scale)
                    } else {
                        onTap?.invoke(press * if (fixed) 1f else scale)
                    }
                    // 更新记录
                    notesLastTime = currentTime
                    notesLastOffset = press
                })
        }
    }
