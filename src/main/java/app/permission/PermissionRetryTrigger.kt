/*
 * Wraps a counter state; each increment gives request effects a new key value.
 */
package app.permission

import androidx.compose.runtime.MutableState

/** Starts (or retries) a permission request: each increment of [trigger] asks again. */
class PermissionRetryTrigger(val trigger: MutableState<Int>) {
    fun increment() {
        trigger.value++
    }
}
