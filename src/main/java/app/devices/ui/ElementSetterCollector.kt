package app.devices.ui

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that sets a Ref.ObjectRef's element to the emitted value.
 *
 * 将发射值设置到 Ref.ObjectRef 的 FlowCollector。
 *
 * 將發射值設定到 Ref.ObjectRef 的 FlowCollector。
 */
class ElementSetterCollector(private val target: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each emission overwrites the element, so after collection it holds the last value, or
        // stays unchanged if nothing was emitted.
        target.element = value
    }
}
