/*
 * A details transform that sets only the remote network flag and keeps every other field.
 */
package app.control.menu3

import cn.i4.frame.data.model.RemoteDetailsData

class RemoteNetworkUpdate(private val isShowRemoteNetWork: Boolean) : (RemoteDetailsData) -> RemoteDetailsData {
    override fun invoke(data: RemoteDetailsData): RemoteDetailsData = data.copy(isShowRemoteNetWork = isShowRemoteNetWork)
}
