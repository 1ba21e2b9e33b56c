/*
 * Zero-argument action that calls the dismiss callback first and then the confirm callback, on
 * every invocation.
 */
package app.devices.dialog

import kotlin.jvm.internal.Lambda

class DismissAndConfirm(
    val onDismissRequest: () -> Unit,
    val confirmClick: () -> Unit
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onDismissRequest.invoke()
        confirmClick.invoke()
    }
}
