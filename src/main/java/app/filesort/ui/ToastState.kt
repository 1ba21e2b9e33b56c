package app.filesort.ui

import androidx.compose.runtime.MutableState

class ToastState(
    requestId: MutableState<Int>
) {
    // A new value re-runs the toast effect in TransferToast
    var requestId: MutableState<Int>
    var message: String = ""
    /**
     * Defaults to empty rather than null, so the action chip still renders.
     */
    var actionLabel: String? = ""
    var onToastRequest: (() -> Unit)? = null

    init {
        this.requestId = requestId
    }
}
