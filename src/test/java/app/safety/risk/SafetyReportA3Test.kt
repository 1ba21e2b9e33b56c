package app.safety.risk

import app.report.highCount
import app.report.mediumCount
import app.risk.SafetyLevel
import cn.i4.control.ui.page.safety_report.DeviceSafetyReportViewModel
import cn.i4.frame.data.model.ClientSafetyReport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** DeviceSafetyReport: the report that comes with the device is parsed into the risk lists. */
@RunWith(RobolectricTestRunner::class)
class SafetyReportA3Test {

    private fun report(
        sysSleepOn: Boolean = false,
        sysSleepOnIgnore: Boolean = false,
        verifyCodeSimple: Boolean = false,
    ) = ClientSafetyReport(
        clientStopUse = false, clientStopUseIgnore = false,
        sysSleepOn = sysSleepOn, sysSleepOnIgnore = sysSleepOnIgnore,
        startWithStartUp = true, startWithStartUpIgnore = false,
        autoLoginWithStart = true, autoLoginWithStartIgnore = false,
        sysUserEmptyPassword = false, sysUserEmptyPasswordIgnore = false,
        sysUserVerify = true, sysUserVerifyIgnore = false,
        customPwdVerify = true, customPwdVerifyIgnore = false,
        verifyCodeSimple = verifyCodeSimple, verifyCodeSimpleIgnore = false,
        clientVersionLow = false, clientVersionLowIgnore = false,
        forceInputVerifyCode = true, forceInputVerifyCodeIgnore = false,
        forceGetAgreement = true, forceGetAgreementIgnore = false,
        privacyScreenOn = false, privacyScreenOnIgnore = false,
        autoLockScreenAfter = true, autoLockScreenAfterIgnore = false,
        fastRemoteWithLock = false, fastRemoteWithLockIgnore = false,
    )

    @Test
    fun reportIsParsedIntoRiskListsAndCounts() {
        val viewModel = DeviceSafetyReportViewModel()
        val risky = report(sysSleepOn = true, verifyCodeSimple = true)
        viewModel.updateState(SafetyReportStateUpdate(risky, "Office PC"))
        viewModel.updateState(RiskListUpdateLambda(viewModel.uiStateFlow.value.clientSafetyReport!!))

        val state = viewModel.uiStateFlow.value
        assertEquals("Office PC", state.deviceName)
        assertEquals(1, state.riskHighCount)
        assertEquals(1, state.riskMiddleCount)
        assertEquals(1, state.riskHighList.count { it.deviceOperateState == SafetyLevel.SafetyLevelHigh })
        assertEquals(1, state.riskMiddleList.count { it.deviceOperateState == SafetyLevel.SafetyLevelMedium })
        assertEquals(5, state.riskSafeList.size)
    }

    @Test
    fun ignoredRiskIsNotCounted() {
        val ignored = report(sysSleepOn = true, sysSleepOnIgnore = true)
        assertEquals(0, ignored.highCount)
        assertEquals(0, ignored.mediumCount)
    }
}
