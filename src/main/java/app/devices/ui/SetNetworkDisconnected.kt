/*
 * Sets the devices page to NetworkDisconnect through MutableStateFlow.update, which applies the
 * copy atomically and keeps every other field.
 */
package app.devices.ui

import app.ui.state.LoadState
import cn.i4.main.ui.page.devices.DevicesViewModel
import kotlinx.coroutines.flow.update

class SetNetworkDisconnected(private val model: DevicesViewModel) : () -> Unit{
    override fun invoke() {
        //无网络
        model.uiState.update {
            it.copy(
                pageState = LoadState.NetworkDisconnect,
            )
        }
    }
}
