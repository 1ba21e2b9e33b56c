/*
 * Verifies an SMS code for a phone number and emits the server's result into the given collector.
 * When the account action is AccountDestroy, it uses the verification call that also carries the
 * stored login JSON; otherwise it uses the plain call.
 */
package app.repo.impl

import app.device.MmkvHolder
import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.FlowCollector
import remote.status.AccountAction

class DetectSmsCodeContinuation(
        private val smsEntrance: AccountAction,
        private val authRepository: AuthRepositoryImpl,
        private val userPhone: String,
        private val verifyCode: String,
) {
    suspend operator fun invoke(collect: FlowCollector<ResultData<*>>) {
        val response = if (smsEntrance == AccountAction.AccountDestroy) {
            // A missing stored login JSON becomes an empty string, so the verification call still
            // runs.
            val loginJson = MmkvHolder.mmkv.getString("LoginJSON", null) ?: ""
            authRepository.launcher.verifySmsCodeWithJson( this@DetectSmsCodeContinuation.userPhone, this@DetectSmsCodeContinuation.verifyCode, loginJson,
                    3828)
        } else {
            authRepository.launcher.verifySmsCode(userPhone, verifyCode, 3828)
        }
        collect.emit(response)
    }
}
