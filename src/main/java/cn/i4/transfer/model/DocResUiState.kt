/*
 * Holds a list of transfer file entries, its load state (Loading until replaced) and a mutable
 * selected count starting at zero.
 */
package cn.i4.transfer.model

import androidx.annotation.Keep
import app.transfer2.TransferFileRes
import app.ui.state.LoadState

@Keep
data class DocResUiState(
    val docs: List<TransferFileRes> = mutableListOf(),
    val lazyState: LoadState = LoadState.Loading,
    var selectedCount: Int = 0
)
