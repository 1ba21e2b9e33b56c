/*
 * Because clearNoAction resets the flag between ticks, the mouse is hidden only after two
 * consecutive ticks with no reset in between.
 */
package app.gesture.custom

import kotlinx.coroutines.flow.FlowCollector

// 已标记为无操作时隐藏鼠标，否则先标记为无操作
class NoActionCollector(
    private val controller: GestureInputHolder
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        if (controller.inputVariable.isNoAction) {
            controller.gestureState.setMouseActive(false)
        } else {
            controller.inputVariable.isNoAction = true
        }
    }
}
