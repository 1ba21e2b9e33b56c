/*
 * Shared zero-argument action whose invoke does nothing, for places needing a callback.
 */
package app.devices.dialog

import kotlin.jvm.internal.Lambda

object NoOpAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() { }
}
