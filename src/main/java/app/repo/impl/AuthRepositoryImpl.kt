package app.repo.impl

import app.biometric.FingerprintUtils
import app.dao.FingerprintDao
import app.dao.LoginInfoDao
import app.failure.withFailureHandling
import app.flow.CaseWhileFlow
import app.net.api.UserApi
import app.repo.UserInfoStore
import app.result.ResultFlow
import cn.i4.frame.data.model.enums.UserInfoVariable
import cn.i4.frame.utils.security.SecurityVerify
import com.blankj.utilcode.util.OooO0OO_2
import remote.status.AccountAction
import remote.status.LoginType

class AuthRepositoryImpl(
    val launcher: UserApi,
    val loginInfoSource: LoginInfoDao,
    val gestureVerifier: FingerprintDao,
) : UserInfoStore {

    override fun bindAccount(value: String, name: String, type: AccountAction): SmsValidateFlow {
        val f = ResultFlow(
            DetectSmsCodeContinuation(
                type,
                this,
                value,
                name
            )
        )

        // Failures from the SMS detection flow pass through ResultFailureCheck and
        // DetectSmsValidateCodeLambda before the result is wrapped as an SmsValidateFlow.
        return f.withFailureHandling(
            ResultFailureCheck,
            DetectSmsValidateCodeLambda()
        ).run {
            return@run SmsValidateFlow(
                executor = this
            )
        }
    }

    override fun updateUserInfo(
        account: String,
        name: LoginType,
        type: UserInfoVariable,
    ): ResultFlow<*> {
        return ResultFlow(
            SendSmsCodeLambda(
                type,
                this,
                account,
                name
            )
        )
    }

    override fun getUserProfile(): ResultFlow<*> {
        return ResultFlow(
            UpdateLoginTokenTimeOutLambda(this)
        )
    }

    override fun getUserByName(account: String): ResultFlow<*> {
        return ResultFlow(
            GetUserByNameLambda(
                api = this,
                name = account
            )
        )
    }

    override fun getSessionToken(account: String, name: String): ResultFlow<*> {
        return ResultFlow(
            GetSessionTokenLambda(
                this,
                account,
                name
            )
        )
    }

    /**
     * The account and filter value are passed on as client id and client secret.
     */
    override fun getDeviceList(account: String, filterValue: String): CaseWhileFlow {
        return ResultFlow(
            DeviceListLambda(
                api = this,
                clientId = account,
                clientSecret = filterValue
            )
        ).withFailureHandling(
            ResultFailurePredicate,
            VerifySmsCodeLambda()
        )
    }

    override fun isLoggedIn(): Boolean? {
        // No stored login record means no gesture can be set, so this returns false rather than
        // null.
        val table = (loginInfoSource).queryLatest() ?: return false
        val map = SecurityVerify.findGestureMethod(
            table.userId
        ) ?: return false
        // A gesture entry that exists but is empty counts as not logged in.
        return map.gesture.isNotEmpty()
    }

    override fun isEnabled(): Boolean? {
        // Both hardware support and enrolment are logged before any early return, so the log shows
        // them even when the result is false.
        OooO0OO_2.OooO00o(
            "[指纹]该设备是否支持指纹:${FingerprintUtils.isFingerprintHardwareDetected()}"
        )
        OooO0OO_2.OooO00o(
            "[指纹]该设备是否设置指纹:${FingerprintUtils.fingerprintManagerProvider.value?.hasEnrolledFingerprints() ?: false}"
        )
        // Without fingerprint hardware the check stops here, before any database lookup.
        if (!FingerprintUtils.isFingerprintHardwareDetected()) {
            return false
        }
        if (!FingerprintUtils.isFingerprintHardwareDetected()) {
            return false
        }
        // Fingerprint is enabled only when the latest logged-in user has a stored fingerprint
        // record; no user or no record gives false.
        val message = (loginInfoSource).queryLatest() ?: return false
        return ((gestureVerifier).queryByUserId(
            message.userId
        ) != null)
    }
}
