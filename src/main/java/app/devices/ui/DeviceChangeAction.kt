/*
 * Inside viewModelConsume, reloads devices, then filters them by the current searchContent.
 */
package app.devices.ui

import cn.i4.main.ui.page.devices.DevicesViewModel

suspend fun DevicesViewModel.deviceChangeAction (){
    viewModelConsume(
        block = {
            loadDevices (false)
            filterDevices (uiState.value.searchContent)
        })
    }
