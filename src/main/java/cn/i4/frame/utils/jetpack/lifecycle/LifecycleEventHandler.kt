/*
 * Adapter that forwards every lifecycle event, together with its owner, to the lambda given at
 * construction and discards the lambda's return value.
 */
package cn.i4.frame.utils.jetpack.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 描述：接收生命周期事件
 */
class LifecycleEventHandler(handler: (LifecycleOwner, Lifecycle.Event) -> Any) :
    LifecycleEventObserver {

    private val handler: (LifecycleOwner, Lifecycle.Event) -> Any = handler

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        handler.invoke(owner, event)
    }

}
