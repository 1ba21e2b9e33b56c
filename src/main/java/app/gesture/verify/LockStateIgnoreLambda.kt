/*
 * Singleton (ProcessState) -> Unit that ignores its argument; default onLockStateChange callback.
 */
package app.gesture.verify

import app.comparators.ProcessState

object LockStateIgnoreLambda : (ProcessState) -> Unit {
    override fun invoke(p1: ProcessState) {
        //不使用
    }
}
