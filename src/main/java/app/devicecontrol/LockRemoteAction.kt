/*
 * Callback that asks the detail view model to move its state to the lock-remote dialog through
 * LockRemoteStateUpdater.
 */
package app.devicecontrol

import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel

class LockRemoteAction(private val model: DevicesDetailViewModel) : () -> Unit {
    override fun invoke() {
        model.updateState(LockRemoteStateUpdater)
    }
}
