/*
 * Dismisses the shared keyboard popup, if any, and drops the reference.
 */
package app.cmd.edit

import androidx.lifecycle.LifecycleOwner

object DismissDialog : (LifecycleOwner) -> Unit {
    override fun invoke(owner: LifecycleOwner) {
        dialog?.dismiss()
        dialog = null
    }
}
