/*
 * Provides one shared zero-argument action whose call does nothing, used as a default callback.
 */
package cn.i4.remote.component.dialog

import kotlin.jvm.internal.Lambda

object NoOpAction: Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // No operation
    }
}
