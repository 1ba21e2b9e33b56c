/*
 * Collects a flow built with a 50 ms throttle argument and, on each emission, scrolls up or down
 * at pointerOffset according to rollerState.
 */
package app.control.mouse

import java.util.concurrent.TimeUnit

import app.gesture.custom.ControllerHolder
import app.helper.createThrottledFlowWithTimeout
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

suspend fun CoroutineScope.rollerCoroutine2(
    rollerState: Ref.ObjectRef<RollerState?>,
    controller: ControllerHolder,
    pointerOffset: Ref.LongRef
) {
    // 根据滚轮状态在指针位置滚动
    val isAdd = createThrottledFlowWithTimeout(50L, TimeUnit.MILLISECONDS)
    // Both Refs are read anew on every emission, so callers can change them while collection runs;
    // other states do nothing.
    isAdd.collect { _ ->
        when (rollerState.element) {
            RollerState.Top -> controller.inputController.scrollUp(pointerOffset.element)
            RollerState.Bottom -> controller.inputController.scrollDown(pointerOffset.element)
            else -> {}
        }
    }
}
