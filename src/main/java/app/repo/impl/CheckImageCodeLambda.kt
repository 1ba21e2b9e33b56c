/*
 * Checks a phone number and image code through the auth repository's launcher, then emits 0 when
 * the result code is 0 and 1 for any other code.
 */
package app.repo.impl

import kotlinx.coroutines.flow.FlowCollector

/**
 * 校验登录图形验证码：成功发射 0，否则发射 1
 */
internal class CheckImageCodeLambda (private val authRepository: AuthRepositoryImpl,
                                     private val userPhone: String, private val userImageCode: String){

    /**
     * Emits exactly one value per call, unless verifyCode throws, in which case nothing is
     * emitted.
     */
    suspend fun checkImageCode(upstream: FlowCollector<Any?>) {
        val model = authRepository.launcher.verifyCode(
            userPhone, userImageCode,
            1,
            3828
        )
        if (model.code == 0) {
            upstream.emit(0)
        } else {
            upstream.emit(1)
        }
    }

}
