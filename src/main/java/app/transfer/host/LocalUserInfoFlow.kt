/*
 * A reducer that rebuilds pageState from the visible files of the state captured at construction,
 * not from the state passed to invoke.
 */
package app.transfer.host

import app.helper.getVisibleFiles
import app.ui.state.toListState
import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 根据给定状态中的可见文件刷新加载状态
 */
internal class LocalUserInfoFlow(
    private val uiState: TransferHostUiState
) : (TransferHostUiState) -> TransferHostUiState {
    /**
     * Only pageState changes here: all other fields come from localUiState, while the file list
     * comes from uiState.
     */
    override fun invoke(localUiState: TransferHostUiState): TransferHostUiState = localUiState.copy(
        pageState = getVisibleFiles(uiState).toListState()
    )
}
