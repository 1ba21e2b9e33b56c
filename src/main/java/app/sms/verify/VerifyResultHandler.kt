package app.sms.verify

import cn.i4.frame.network.http.parse.ResultData
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel

internal class VerifyResultHandler(
    private val model: SmsVerifyViewModel,
    private val onVerifySuccess: Function0<Unit>
) {
    /**
     * Code 0 counts as success; any other code goes to the else branch.
     */
    suspend fun handle(result: ResultData<*>) {
        if (result.code == 0) {
            onVerifySuccess.invoke()
            // Clears the entered code and closes the dialog after the success callback has run.
            model.updateState {
                it.copy(
                    verifyCode = "",
                    verifyDialog = false
                )
            }
        } else {
            model.updateState {
                it.copy(verifyError = true)
            }
        }
    }
}
