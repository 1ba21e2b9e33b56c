/*
 * Holds a connection flag as a state flow that starts false and is created on first read.
 */
package app.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DefaultFlagProvider : FlagProvider {
    // 创建一个初始值为 false 的 StateFlow
    private val lazyFlag = lazy {
        MutableStateFlow(false)
    }

    override val connectedFlow: StateFlow<Boolean>
        get() = lazyFlag.value
}
