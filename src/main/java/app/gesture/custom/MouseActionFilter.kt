/*
 * Wraps another collector and passes each value on only while the controller's current gesture
 * state has mouseState set; other values are dropped.
 */
package app.gesture.custom

import kotlinx.coroutines.flow.FlowCollector

/**
 * 鼠标操作过滤器
 * 实现 FlowCollector 接口，用于根据鼠标状态过滤数据
 */
class MouseActionFilter<T>(
    private val upstream: FlowCollector<T>,
    private val controller: GestureInputHolder
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (controller.gestureStateFlow.value.mouseState) {
            upstream.emit(value)
        }
    }
}
