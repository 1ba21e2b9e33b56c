/*
 * Discards the group result and reloads devices through loadDevices(false).
 */
package app.devices.ui

import cn.i4.frame.network.http.parse.ResultData
import cn.i4.main.ui.page.devices.DevicesViewModel

suspend fun DevicesViewModel.addGroupRefresh (result: ResultData<*>?) {
    loadDevices(false)
}
