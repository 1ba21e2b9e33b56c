/*
 * Applies one pinch or drag step to the shared gesture state. It first sets the new scale, capped
 * at maxScaleRatio, and then clamps the pan offset so the content cannot slide past the window
 * edges. The limits come from the content size at scale 1, which fills the window width in
 * portrait layout and the window height otherwise. They also use the scale read before this call.
 * The vertical range is extended upward by the keyboard and title-bar height, and after a portrait
 * zoom with the mouse shown, the mouse is pulled back inside its allowed area.
 */
package app.gesture.custom

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import cn.i4.control.ui.page.control.gesture.InputGestures
import mouse.bottomMouseRatio
import app.control.mouse.clampToRange
import mouse.getHeight
import mouse.topMouseRatio

/**
 * 根据拖动偏移和缩放因子更新手势状态中的缩放与偏移
 * @param offsetDelta 偏移增量
 * @param scaleFactor 缩放因子，默认为 1f（无缩放）
 */
fun applyGestureTransform(
    controller: GestureInputHolder,
    input: State<InputGestures>,
    offsetDelta: Offset = Offset.Zero,
    scaleFactor: Float = 1f
) {
    val gestureState = controller.gestureState
    val inputVariable = controller.inputVariable
    // Scale before this step; every offset limit below uses it, not the newly set scale.
    val contentScaleVariable = input.getScale()
    val windowBounds = inputVariable.boundary
    val minScaleFactor = inputVariable.minScaleRatio
    val maxScaleFactor = inputVariable.maxScaleRatio
    val boundary = controller.inputVariable.boundary

    // 缩放比例为 1 时内容的尺寸
    val contentSize = if (controller.isPortraitLayout()) {
        // Boundary 1080 wide, desktop 1920x1080 and min ratio 0.5 give width 2160 and height 1080
        // * 0.5625 / 0.5 = 1215.
        val widthAdjuster = boundary.width / controller.inputVariable.minScaleRatio
        val widthRatio = boundary.width / controller.getDesktopLimit().width
        val heightAdjuster =
            controller.getDesktopLimit().height * widthRatio / controller.inputVariable.minScaleRatio
        Size(widthAdjuster, heightAdjuster)
    } else {
        // Boundary height 1000 with a 1920x1080 desktop gives about 1778 by 1000, keeping the
        // desktop aspect.
        Size(
            boundary.height / controller.getDesktopLimit().height * controller.getDesktopLimit().width,
            boundary.height
        )
    }

    val updatedWidth = contentSize.width
    val updatedHeight = contentSize.height

    // Only the upper bound is applied here; the result is not raised to minScaleRatio.
    gestureState.setScale(minOf(contentScaleVariable * scaleFactor, maxScaleFactor))

    // 可偏移的最大距离：缩放后内容超出边界部分的一半
    var maxOffsetX = if (contentScaleVariable > minScaleFactor) {
        (updatedWidth * contentScaleVariable - windowBounds.width) / 2f
    } else {
        0f
    }

    // Landscape at scale 1: when the content is wider than the window, the limit is half of the
    // overflow.
    if (windowBounds.width > windowBounds.height && contentScaleVariable == 1f) {
        val scaledWidth = updatedWidth * contentScaleVariable
        if (scaledWidth > windowBounds.width) {
            maxOffsetX = (scaledWidth - windowBounds.width) / 2f
        }
    }

    // Half the vertical overflow: height 1215 at scale 2 in a 1920-high window gives (2430 - 1920)
    // / 2 = 255.
    var maxOffsetY = if (contentScaleVariable > minScaleFactor) {
        (updatedHeight * contentScaleVariable - windowBounds.height) / 2f
    } else {
        0f
    }

    // Below scale 1 the content cannot move down from centre; only the keyboard allowance can
    // still let it move up.
    if (contentScaleVariable < 1f) {
        maxOffsetY = 0f
    }

    // The drag delta is multiplied by the scale, so the same finger movement pans further when
    // zoomed in.
    val targetOffsetX = offsetDelta.x * contentScaleVariable + input.getOffsetX()
    val targetOffsetY = offsetDelta.y * contentScaleVariable + input.getOffsetY()

    // 顶部键盘与标题栏占用的高度，缩小时扣除内容收缩留出的空白
    val yOutBoundary = if (contentScaleVariable >= 1f) {
        input.getKeyboardAndTopHeight()
    } else {
        // Height 1000 at scale 0.8 frees 100 above the content, so a 150 bar leaves 50, and the
        // result never goes below 0.
        val remaining = input.getKeyboardAndTopHeight() - (updatedHeight - updatedHeight * contentScaleVariable) / 2f
        if (remaining < 0f) 0f else remaining
    }

    // Horizontal pan is allowed only when the scaled content is wider than the window; otherwise
    // it stays centred at 0.
    val offsetX = if (updatedWidth * contentScaleVariable > windowBounds.width) {
        val minOffsetX = -maxOffsetX
        if (targetOffsetX in minOffsetX..maxOffsetX) {
            targetOffsetX
        } else if (targetOffsetX > maxOffsetX) {
            maxOffsetX
        } else {
            minOffsetX
        }
    } else {
        0f
    }

    // The range runs from -maxOffsetY minus the bar height up to maxOffsetY, so the content can
    // move up far enough to clear the keyboard and title bar.
    val offsetY = if (contentScaleVariable < 1f && yOutBoundary <= 0f) {
        0f
    } else {
        val minOffsetY = -maxOffsetY - yOutBoundary
        if (targetOffsetY in minOffsetY..maxOffsetY) {
            targetOffsetY
        } else if (targetOffsetY > maxOffsetY) {
            maxOffsetY
        } else {
            minOffsetY
        }
    }

    // Only the offset is replaced, so the scale just set and the mouse offset are kept.
    gestureState.updateOffset(Offset(offsetX, offsetY))

    // 竖屏缩放时，把鼠标位置限制在可见区域内
    if (scaleFactor != 1f && input.isPortraitMode() && input.isMouseActive() &&
        input.getScale() >= controller.inputVariable.minScaleRatio
    ) {
        // The horizontal limit is the shorter screen side minus getHeight(), and the vertical
        // limits come from topMouseRatio and bottomMouseRatio.
        val windowWidth = getShorterSide() - getHeight()
        gestureState.updateMouseOffset(
            clampToRange(input.getMouseOffset2().x, 0f, windowWidth),
            clampToRange(input.getMouseOffset2().y, input.topMouseRatio(), input.bottomMouseRatio())
        )
    }
}
