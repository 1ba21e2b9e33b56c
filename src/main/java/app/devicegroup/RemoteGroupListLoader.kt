/*
 * Collects the repository's remote group list on the IO dispatcher; for each emitted list it
 * builds a RemoteGroupListCoroutine from a mutable copy and the needUngrouped flag.
 */
package app.devicegroup

import kotlinx.coroutines.flow.flowOn

import app.ui.state.LoadState

import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel

import com.blankj.utilcode.util.LogUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update

/**
 * リモートのデバイスグループ一覧を読み込み、失敗時は読み込み状態をエラーにする
 */
class RemoteGroupListLoader(private val viewModel: DeviceGroupManageViewModel, private val needUngrouped: Boolean) {
    suspend fun CoroutineScope.load() {
        // Any Exception from the flow or its collector ends up here.
        try {
            viewModel.deviceGroupManageRepository.getRemoteGroupList()
                .flowOn(Dispatchers.IO)
                .collect { RemoteGroupListCoroutine(viewModel, needUngrouped, it.toMutableList()) }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
            // The state update replaces only pageState with LoadState.Error, so every other field
            // stays as it was.
            viewModel.mutableUiState.update { state ->
                state.copy(pageState = LoadState.Error)
            }
        }
    }
}
