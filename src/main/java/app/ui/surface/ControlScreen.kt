/*
 * Builds the control screen from the view model's state. InputOverlay shows the virtual mouse or
 * the pointer panel only when verification grants Control, demo mode is off and the input mode
 * matches one of them. ControllerScreenContent puts together the lifecycle handling, shortcut
 * keys, overlay, network status, reconnect content and recording controls. VideoDisplayLayer sizes
 * the picture whenever orientation or desktop size changes, then stores the minimum scale,
 * translation and boundary in the gesture store's input variables. It also turns touch positions
 * into ripple positions.
 */
package app.ui.surface

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import app.control.actions.stopRecording
import app.control.connect.ReconnectContent
import app.control.connect.showNetworkState
import app.control.connect.showRecordControls
import app.control.mouse.VirtualMouse
import app.gesture.custom.getAdjustedLongerSide
import app.gesture.custom.getDesktopSize
import app.gesture.custom.getOffsetX
import app.gesture.custom.getOffsetY
import app.gesture.custom.getScale
import app.gesture.custom.getScaledSurfaceHeight
import app.gesture.custom.getScaledSurfaceWidth
import app.gesture.custom.getShorterSide
import app.gesture.custom.isPortraitMode
import app.gesture.custom.updateSurface
import app.pointer.drag.PointerPanel
import app.risk.InputMode
import app.shortcut.keys.CustomShortcutKeys
import cn.i4.control.ui.page.control.ControllerViewModel
import remote.status.RemoteCommand

/**
 * 控制界面输入覆盖层
 * 根据验证状态和演示模式，渲染虚拟鼠标或指针面板
 * 仅在有控制权限且非演示模式下显示
 */
@Composable
fun InputOverlay(viewModel: ControllerViewModel) {
    val gestures by viewModel.inputGestureStore.gestureStateFlow.collectAsState()

    val verifyState = viewModel.uiState.collectAsState().value
    val verifyInfo = verifyState.verifyInfo
    // 渲染触控板或指针面板
    if (verifyInfo?.operate != RemoteCommand.Control) {
        // 没有控制权限，不渲染任何内容
    } else if (gestures.demoMode) {
        // 演示模式，不响应点击
    } else {
        // Any operate mode other than touch or pointer renders nothing.
        if (gestures.operateMode == InputMode.TouchMode) {
            VirtualMouse(viewModel.inputGestureStore)
        } else if (gestures.operateMode == InputMode.PointerMode) {
            PointerPanel(viewModel.deviceRepository, viewModel.inputGestureStore)
        }
    }
}

/**
 * 控制界面主内容
 */
@Composable
fun ControllerScreenContent(viewModel: ControllerViewModel) {
    ControllerLifecycle(viewModel)

    val remoteDetails by viewModel.pointerRepository.remoteDetailsView.collectAsState()

    CustomShortcutKeys(viewModel)

    ControlOverlay(viewModel)

    remoteDetails.showNetworkState()

    ReconnectContent(viewModel.uiState.collectAsState().value.reconnectType)

    val recordState by viewModel.pointerRepository.recordStateView.collectAsState()
    // The recording controls get a stop callback that calls stopRecording with this view model.
    recordState.showRecordControls {
        stopRecording(viewModel)
    }
}

/**
 * 控制界面手势层
 */
@Composable
fun VideoDisplayLayer(viewModel: ControllerViewModel) {
    val inputGesturesState = viewModel.inputGestureStore
    val gestureState = inputGesturesState.gestureStateFlow.collectAsState()
    val isPortraitMode = gestureState.isPortraitMode()
    val desktopSize = gestureState.getDesktopSize()
    // The effect restarts whenever orientation or desktop size changes, and it reads the store
    // directly, so it always sees the current surface limit.
    LaunchedEffect(isPortraitMode,desktopSize) {
        val surfaceLimit = inputGesturesState.desktopLimit
        if(inputGesturesState.isPortraitMode()) {
            // 竖屏模式
            val screenWidth = getAdjustedLongerSide()
            // Fits the desktop height to the longer screen side; a 1080x1920 limit on a 2400 side
            // gives ratio 1.25 and a 1350x2400 surface.
            val ratio = screenWidth / surfaceLimit.height
            // 按屏幕尺寸计算缩放后的画面尺寸
            inputGesturesState.surfaceState.updateSurface(Size(surfaceLimit.width * ratio, screenWidth))
            // 画面宽度不小于屏幕较小边时按比例计算最小缩放比例
            inputGesturesState.inputVariable.minScaleRatio = if (inputGesturesState.surfaceSize.width >= getShorterSide()) {
                ((getShorterSide() / surfaceLimit.width) * surfaceLimit.height) / screenWidth
            } else 1F
        } else {
            // Landscape fits the desktop height to the shorter side, so a 1920x1080 limit on a
            // 1080 side stays 1920x1080, and the minimum scale is fixed at 1.
            inputGesturesState.inputVariable.minScaleRatio = 1f
            val scale = (getShorterSide() / surfaceLimit.height)
            val portraitScreenWidth = surfaceLimit.width * scale
            inputGesturesState.surfaceState.updateSurface(Size(portraitScreenWidth, getShorterSide()))
        }
        inputGesturesState.inputVariable.apply {
            // In portrait this is how far the surface width exceeds the shorter side (1350-1080 =
            // 270). In landscape it is the gap left on the longer side (2400-1920 = 480).
            translationX = if (inputGesturesState.isPortraitMode()) {
                inputGesturesState.surfaceSize.width - getShorterSide()
            } else {
                getAdjustedLongerSide() - inputGesturesState.surfaceSize.width
            }
            // In portrait the boundary width is capped at the shorter side.
            boundary = if (inputGesturesState.isPortraitMode()) {
                Size(
                    if (inputGesturesState.surfaceSize.width >= getShorterSide()) getShorterSide() else inputGesturesState.surfaceSize.width,
                    inputGesturesState.surfaceSize.height
                )
            } else {
                // surface width plus translationX always equals the adjusted longer side, for
                // example 1920+480 = 2400.
                Size(inputGesturesState.surfaceSize.width + translationX, inputGesturesState.surfaceSize.height)
            }
        }
    }
    val rippleOffset = remember { mutableStateOf(Offset.Unspecified) }

    // gestureState is a State holder, so the remembered function reads the current scale and
    // offset each time it is called.
    val updateRippleOffset = remember(rippleOffset,gestureState) {
        fun (offset: Offset) {
            // Half of each overflow of the scaled surface past the matching screen side is
            // subtracted to re-centre the point. A scaled height of 2400 against a portrait
            // shorter side of 1080 gives 1320, so 660 is taken off x.
            val wmax = gestureState.getScaledSurfaceHeight() - if (gestureState.isPortraitMode()) {
                getShorterSide()
            } else {
                getAdjustedLongerSide()
            }
            val hmax = gestureState.getScaledSurfaceWidth() - if (gestureState.isPortraitMode()) {
                getAdjustedLongerSide()
            } else {
                getShorterSide()
            }
            // The ripple point is the gesture offset plus the touch position times the scale,
            // minus half the overflow.
            rippleOffset.value = Offset(
                gestureState.getOffsetX() + offset.x * gestureState.getScale() - wmax / 2,
                gestureState.getOffsetY() + offset.y * gestureState.getScale() - hmax / 2
            )
        }
    }
    val gestureContent = gestureState.value
    GestureSurface(gestureContent,inputGesturesState,updateRippleOffset)
    // Outside demo mode the ripple is reset on every recomposition, so it only stays visible in
    // demo mode.
    if (!gestureContent.demoMode) {
        rippleOffset.value = Offset.Unspecified
    }
    ControllerRipple(rippleOffset)
}
