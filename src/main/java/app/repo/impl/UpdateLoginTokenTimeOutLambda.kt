/*
 * Checks the saved login JSON with the account service and emits 0 when the response code is 0,
 * otherwise 1. A missing login JSON is sent as an empty string.
 */
package app.repo.impl

import app.device.MmkvHolder
import kotlinx.coroutines.flow.FlowCollector

class UpdateLoginTokenTimeOutLambda(private val authRepositoryImpl: AuthRepositoryImpl)
{
    suspend operator fun invoke(it: FlowCollector<Int>) {
        val code = authRepositoryImpl.launcher.checkAccount(
            MmkvHolder.mmkv.getString("LoginJSON", null) ?: "",
            3828,
            11
        ).code
        if (code == 0) {
            it.emit(0)
        } else {
            it.emit(1)
        }
    }
}
