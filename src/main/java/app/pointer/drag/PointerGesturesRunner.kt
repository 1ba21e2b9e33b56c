/*
 * Runs one pointer gesture detection loop and routes its press, pointer-count, touch and transform
 * callbacks into scale, pointer-position and device-controller updates. Scale is read through
 * `input` and written through `inputState`, with limits from `controller.inputVariable` or
 * `inputStore`. `twoFingerScope` holds the running two-finger job or null, so each pointer-count
 * change alternates between launching `twoFingerGesture` and cancelling it.
 * `inputStore.twoFingerEnlarge` flips on every cancel, so successive toggles alternate between
 * doubling and halving the scale.
 */
package app.pointer.drag

import Oooo00o.o0O00OOO_2
import Oooooo.oOO0OO
import OoooOOO.Offset
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.gesture.InputVariable
import cn.i4.control.ui.page.control.pointer.PointerState
import remote.listener.DeviceControlListener
import app.gesture.custom.GestureInputHolder
import app.gesture.custom.applyGestureTransform
import app.gesture.custom.detectPressAndUp
import app.gesture.custom.getScale
import app.gesture.custom.setScale
import app.gesture.custom.updateOffset
import app.control.mouse.clampToRange
import o0O0o0oO.o00000OO_2
import o0O0o0oO.o000000O_2
import o0O0oOOO.Job
import o0O0oOOO.launch
import o0O0oOo.o000OO00_2

suspend fun oOO0OO.pointerGesturesRunner(
    input: o0O00OOO_2<InputGestures>,
    controller: GestureInputHolder,
    inputState: o000OO00_2<InputGestures>,
    isLongPress: o000000O_2,
    inputController: DeviceControlListener,
    pointerState: o0O00OOO_2<PointerState>,
    pointerController: PointerController,
    twoFingerScope: o00000OO_2<Job?>,
    inputStore : InputVariable,
){
    detectPressAndUp(
        input,
        true,
        onPress = { cordinate->
            applyGestureTransform(controller, input)
            val minRatio = controller.inputVariable.minScaleRatio
            if (input.getScale() <minRatio){
                // A scale below the minimum is raised to it, e.g. 0.5 with a minimum of 1 becomes
                // 1, and the offset is reset to zero.
                inputState.setScale(minRatio)
                //缩放后，重置偏移
                inputState.updateOffset(Offset.Zero)
            }
            if (!isLongPress.element) {
                // Skipped while a long press is active, so only a plain press sends this value.
                inputController.setSessionTimeout(computeCursorOffset(input, pointerState))
            }
            updatePointer(
                pointerController, controller, input, pointerState)
        },
        onPointerCountChanged = {
            if (twoFingerScope.element!=null){
                //点击后回到上次的加速倍数
                val scale = input.getScale() * (if (inputStore.twoFingerEnlarge) 2f else 0.5f)
                // Example: scale 3 with `twoFingerEnlarge` true gives 6, which a maximum of 4
                // clamps to 4.
                inputState.setScale(clampToRange(scale, inputStore.minScaleRatio, inputStore.maxScaleRatio))
                // Flipping the flag makes the next toggle scale the other way.
                inputStore.twoFingerEnlarge = !inputStore.twoFingerEnlarge
                // Clearing the job to null after cancelling makes the next pointer-count change
                // launch a fresh one.
                twoFingerScope.element?.cancel(null)
                twoFingerScope.element = null
            }else{
                //动态2指开始协程
                twoFingerScope.element = this.launch {
                    twoFingerGesture(
                        inputController, input,pointerState, twoFingerScope)
                }
            }
        },
        onGestureChange = { isTouching,cordinate->
            if(isTouching){
                // The same cursor offset is sent through `setFileOffset` while touching and
                // through `setMaxLatency` once touching stops.
                inputController.setFileOffset(
                    computeCursorOffset(input, pointerState)
                )
            }else{
                inputController.setMaxLatency(
                    computeCursorOffset(input, pointerState)
                )
            }
        },
        onTransformEnd =  { _, _, pan, zoom, _, changeNum ->
            if (changeNum == 2) {
                // 放大
                val newScale = input.getScale() * zoom
                // Only the upper bound is applied here, e.g. scale 2 with zoom 1.5 gives 3, which
                // a maximum of 2.5 caps to 2.5.
                inputState.setScale(minOf(newScale, controller.inputVariable.maxScaleRatio))
                val realScale = maxOf(input.getScale() * zoom,
                    controller.inputVariable.minScaleRatio)
                // 移动
                if (realScale >= controller.inputVariable.minScaleRatio) {
                    // After a two-pointer zoom the pointer is updated without a pan.
                    updatePointer(pointerController, controller, input, pointerState)
                }
            } else {
                // Any pointer count other than two moves the pointer by the gesture's pan.
                updatePointer(pointerController, controller, input, pointerState, pan,)
            }
        }
    )
}
