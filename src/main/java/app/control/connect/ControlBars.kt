/*
 * Receiver-style wrappers for the network status and record bar composables.
 */
package app.control.connect

import androidx.compose.runtime.Composable
import cn.i4.control.ui.page.control.menu.data.RecordState
import cn.i4.frame.data.model.RemoteDetailsData

/**
 * Calls the overload that takes the data as an argument; it is resolved by parameter count, so
 * this does not recurse.
 */
@Composable
fun RemoteDetailsData.showNetworkState() = showNetworkState(this)

@Composable
fun RecordState.showRecordControls(recordEndClick: () -> Unit) = showRecordControls(this, recordEndClick)
