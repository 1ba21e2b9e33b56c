/*
 * Forwards received remote-details data to MenuController.updateRemoteDetails; a null argument
 * throws at the !! before the controller is called.
 */
package app.control.menu3

import app.functions2.UnaryFunction
import cn.i4.frame.data.model.RemoteDetailsData

internal class RemoteDetailsHandler(
    private val menuController: MenuController,
) : UnaryFunction<RemoteDetailsData?, Unit> {
    override fun invoke(data: RemoteDetailsData?) {
        menuController.updateRemoteDetails(data = data!!)
    }
}
