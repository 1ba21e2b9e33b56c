/*
 * Keeps the verify screen's state in one MutableStateFlow, exposed read-only as uiStateFlow and
 * changed by passing a transform to updateState.
 */
package cn.i4.control.ui.page.verify

import app.sms.verify.LifecycleViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class InputVerifyViewModel : LifecycleViewModel() {
    val uiState = MutableStateFlow(RemoteVerifyUiState())

    val uiStateFlow = uiState.asStateFlow()

    /**
     * update retries the transform if another writer changed the value meanwhile, so the function
     * should have no side effects.
     */
    fun updateState(function: (RemoteVerifyUiState) -> RemoteVerifyUiState) {
        uiState.update(function)
    }
}
