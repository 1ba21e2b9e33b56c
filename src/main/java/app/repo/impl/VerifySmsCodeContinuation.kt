/*
 * Verifies the SMS code for the given phone number through the auth repository's launcher and
 * emits the single result into the supplied collector.
 */
package app.repo.impl

import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.FlowCollector

class VerifySmsCodeContinuation(
        private val authRepository: AuthRepositoryImpl,
        private val userPhone: String,
        private val verifyCode: String) {
    suspend operator fun invoke(collect: FlowCollector<ResultData<*>>) {
        collect.emit(authRepository.launcher.verifySmsCode(userPhone, verifyCode, 3828))
    }

}
