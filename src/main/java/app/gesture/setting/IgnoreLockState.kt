package app.gesture.setting

import app.comparators.GestureLockState

// Default no-op callback for lock state changes
internal object IgnoreLockState : (GestureLockState) -> Unit {
    /**
     * Used as the lock state default, so state changes are ignored.
     */
    override fun invoke(it: GestureLockState) {
    }
}
