package app.gesture.setting

import app.comparators.ProcessState

// Default no-op callback for lock state changes
internal object IgnoreLockState : (ProcessState) -> Unit {
    /**
     * Used as the lock state default, so state changes are ignored.
     */
    override fun invoke(it: ProcessState) {
    }
}
