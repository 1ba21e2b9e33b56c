/*
 * Lifecycle observer that calls the given scope's handle method each time the observed owner emits
 * the one chosen event.
 */
package cn.i4.frame.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.scope.AndroidScope

class AndroidScopeObserver(
    private val targetEvent: Lifecycle.Event,
    private val callback: AndroidScope
) :
    LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // 到达目标生命周期事件时交给作用域处理
        if (targetEvent == event) {
            // Runs on every matching event, not only the first one.
            callback.handle()
        }
    }
}
