/*
 * Runs the group request for the current inputName inside viewModelConsume, showing a loader while
 * the flow runs and reloading devices for each result; the onError lambda shows the add-failed
 * toast.
 */
package app.devices.ui

import app.helper.collectOn
import app.webview.ToastHelper
import cn.i4.main.ui.page.devices.DevicesViewModel
import cn.i4.remote.R
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.Dispatchers

suspend fun DevicesViewModel.addGroupClickAction() { viewModelConsume(
        block = {
            deviceGroupManageRepository.queryDeviceGroups(
                uiState.value.inputName, 0, 0
            ).onStart {
                showLoading()
            }.onCompletion {
                // onCompletion runs on normal end, failure or cancellation, so the loader is
                // hidden in each case.
                hideLoading()
            }.collectOn(Dispatchers.IO) { addGroupRefresh (it) }
        },
        onError = {
            ToastHelper.showToast(R.string.public_add_failed)
        }) }
