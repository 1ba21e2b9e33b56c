/*
 * Invoked as a plain function, it registers an AndroidScopeObserver for the given event and scope
 * on the owner's lifecycle. When the owner is null, it does nothing.
 */
package app.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import cn.i4.frame.scope.AndroidScopeObserver

class AndroidScopeLifecycleBinder(
    private val lifecycleOwner: LifecycleOwner?,
    private val lifeEvent: Lifecycle.Event,
    private val scope: AndroidScope
) : () -> Unit {
    override fun invoke(): Unit {
        lifecycleOwner?.lifecycle?.addObserver(
            AndroidScopeObserver(
                lifeEvent, scope
            )
        )
    }
}
