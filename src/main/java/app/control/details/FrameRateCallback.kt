/*
 * Passes each remote-details sample straight to MenuController.updateRemoteDetails, so it can
 * stand wherever a (RemoteDetailsData) -> Unit callback is expected.
 */
package app.control.details

import app.control.menu3.MenuController
import cn.i4.frame.data.model.RemoteDetailsData

/** Publishes each frame-rate/speed sample to the menu's remote-details state. */
class FrameRateCallback(private val menuController: MenuController) : (RemoteDetailsData) -> Unit {
    override fun invoke(data: RemoteDetailsData) {
        menuController.updateRemoteDetails(data)
    }
}
