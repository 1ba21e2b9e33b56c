/*
 * Stores verifyText as accountPassword as it is, without filtering ideographs as the code and
 * phone filters do.
 */
package app.verify.ui

import cn.i4.control.ui.page.verify.RemoteVerifyUiState

class SetVerifyText(
    private val verifyText: String
) : (RemoteVerifyUiState) -> RemoteVerifyUiState {
    override fun invoke(currentState: RemoteVerifyUiState): RemoteVerifyUiState {
        return currentState.copy(accountPassword = verifyText)
    }
}
