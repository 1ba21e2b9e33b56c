/*
 * Exposes user account operations by wrapping each one in a ResultFlow whose body is a small
 * callable built from this repository and the call's arguments. Binding an account and fetching
 * the device list also chain that flow through caseWhile, with a failure check and a follow-up
 * lambda. The two local checks both start from the latest login record. isLoggedIn looks up a
 * gesture method for that user. isEnabled first requires fingerprint hardware and an enrolled
 * fingerprint, then a stored fingerprint row for the same user.
 */
package app.repo.impl

import app.biometric.FingerprintUtils
import app.dao.FingerprintDao
import app.dao.LoginInfoDao
import app.flow.CaseWhileFlow
import app.flow.caseWhile
import app.net.api.UserApi
import app.repo.UserInfoStore
import app.result.ResultFlow
import cn.i4.frame.network.http.parse.ResultData
import cn.i4.frame.data.model.enums.UserInfoVariable
import cn.i4.frame.utils.security.SecurityVerify
import com.blankj.utilcode.util.LogUtils
import remote.status.AccountAction
import remote.status.LoginType

class AuthRepositoryImpl(
    val launcher: UserApi,
    val loginInfoSource: LoginInfoDao,
    val gestureVerifier: FingerprintDao,
) : UserInfoStore {

    /**
     * The base flow runs DetectSmsCodeContinuation. Its result goes through caseWhile with
     * ResultFailureCheck and DetectSmsValidateCodeLambda, and the chained flow is then wrapped in
     * SmsValidateFlow.
     */
    override fun bindAccount(value: String, name: String, type: AccountAction): SmsValidateFlow {
        val f = ResultFlow(
            DetectSmsCodeContinuation(
                type,
                this,
                value,
                name
            )::invoke
        )

        return f.caseWhile(
            ResultFailureCheck,
            DetectSmsValidateCodeLambda()::invoke
        ).run {
            // return@run only ends the run lambda; the outer return hands this SmsValidateFlow to
            // the caller.
            return@run SmsValidateFlow(
                this
            )
        }
    }

    /**
     * The arguments reach SendSmsCodeLambda in the order type, repository, account, name, so the
     * constructor's parameter order must match this.
     */
    override fun updateUserInfo(
        account: String,
        name: LoginType,
        type: UserInfoVariable,
    ): ResultFlow<ResultData<*>> {
        return ResultFlow(
            SendSmsCodeLambda(
                type,
                this,
                account,
                name
            )::invoke
        )
    }

    override fun getUserProfile(): ResultFlow<Int> {
        return ResultFlow(
            UpdateLoginTokenTimeOutLambda(this)::invoke
        )
    }

    override fun getUserByName(account: String): ResultFlow<String?> {
        return ResultFlow(
            UserPhoneCodeLambda(
                authRepositoryImpl = this,
                userPhone = account
            )::invoke
        )
    }

    /**
     * Unlike the other flows, this one references checkImageCode rather than invoke as its body.
     */
    override fun getSessionToken(account: String, name: String): ResultFlow<Any?> {
        return ResultFlow(
            CheckImageCodeLambda(
                this,
                account,
                name
            )::checkImageCode
        )
    }

    /**
     * The account and filter value are passed on as phone and SMS code.
     */
    override fun getDeviceList(account: String, filterValue: String): CaseWhileFlow<ResultData<*>> {
        // VerifySmsCodeContinuation gets the repository, the account as phone and the filter value
        // as code. Its flow then goes through caseWhile with ResultFailurePredicate and
        // VerifySmsCodeLambda.
        return ResultFlow(
            VerifySmsCodeContinuation(
                authRepository = this,
                userPhone = account,
                verifyCode = filterValue
            )::invoke
        ).caseWhile(
            ResultFailurePredicate,
            VerifySmsCodeLambda()::invoke
        )
    }

    /**
     * Never returns null: a missing login record or a missing gesture method both give false.
     */
    override fun isLoggedIn(): Boolean? {
        val table = (loginInfoSource).queryLatest() ?: return false
        val map = SecurityVerify.findGestureMethod(
            table.userId
        ) ?: return false
        return map.gesture.isNotEmpty()
    }

    /**
     * Each check is computed again for logging, so the log lines and the decisions below come from
     * separate calls.
     */
    override fun isEnabled(): Boolean? {
        LogUtils.d(
            "[指纹]该设备是否支持指纹:${FingerprintUtils.isFingerprintHardwareDetected()}"
        )
        LogUtils.d(
            "[指纹]该设备是否设置指纹:${FingerprintUtils.fingerprintManagerProvider.value?.hasEnrolledFingerprints() ?: false}"
        )
        // The checks run in order: hardware, then enrollment, then the stored row. Any failure
        // returns false before the database is read.
        if (!FingerprintUtils.isFingerprintHardwareDetected()) {
            return false
        }
        // Comparing with true also treats a null fingerprint manager as not enrolled.
        if (FingerprintUtils.fingerprintManagerProvider.value?.hasEnrolledFingerprints() != true) {
            return false
        }
        val message = (loginInfoSource).queryLatest() ?: return false
        return ((gestureVerifier).queryByUserId(
            message.userId
        ) != null)
    }
}
