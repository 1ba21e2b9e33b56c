/*
 * Reloads the device list with loadDevices(false) inside viewModelConsume, with no error handler.
 */
package app.devices.ui

import cn.i4.main.ui.page.devices.DevicesViewModel

suspend fun DevicesViewModel.eventBusRefresh() { viewModelConsume(
        block = {
            loadDevices (false)
        }) }
