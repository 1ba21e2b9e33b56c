/*
 * Turns one ClientSafetyReport into the three risk lists of a DeviceSafetyReportUiState, acting as
 * a one-argument function that returns an updated copy of the state it is given. invoke reads only
 * the report held at construction and builds, in turn, a high-risk list, a middle-risk list and a
 * safety-settings list. Each entry is a RiskMessage made of title, content, optional extra
 * content, state text and SafetyLevel. In the first two lists, each item maps a risky flag to High
 * or Medium, the same flag with its Ignore companion set to Default, and the good value to None.
 * The finished lists and the report's high and medium counts then replace those fields in a copy
 * of the input state.
 */
package app.safety.risk

import cn.i4.control.ui.page.safety_report.DeviceSafetyReportUiState
import cn.i4.control.ui.page.safety_report.RiskMessage
import cn.i4.frame.data.model.ClientSafetyReport
import cn.i4.remote.R
import kotlin.jvm.internal.Lambda
import app.risk.SafetyLevel
import app.report.highCount
import app.report.mediumCount

/**
 * Lambda(1) declares arity one, matching the single DeviceSafetyReportUiState parameter of invoke.
 * The same report is read on every call, so two calls with the same state give lists of equal
 * content.
 */
class RiskListUpdateLambda(private val riskReport: ClientSafetyReport) :
    Lambda<DeviceSafetyReportUiState>(1), (DeviceSafetyReportUiState) -> DeviceSafetyReportUiState {
    /**
     * Builds fresh lists on each call and does not mutate riskState or the lists it already holds.
     * The result differs from riskState only in the five fields passed to copy.
     */
    override fun invoke(riskState: DeviceSafetyReportUiState): DeviceSafetyReportUiState {
        return run<DeviceSafetyReportUiState> {
            val r = riskReport

            // High-risk checks run in fixed order. The list holds four items when the client is
            // stopped and not ignored, and three otherwise, because only the first check can be
            // left out.
            val highRiskStr = run {
                //高风险
                val high = ArrayList<RiskMessage>()
                //1.客户端已停用（仅在未忽略时列出）
                run {
                    // Unlike every other check, a running client or an ignored stop adds nothing,
                    // rather than a Default or None entry. The sleep check therefore sits at index
                    // 1 or 0 depending on this condition.
                    if (r.clientStopUse && !r.clientStopUseIgnore) {
                        val item = RiskMessage(
                            R.string.control_risk_high_title1,
                            R.string.control_risk_high_content1,
                            null,
                            R.string.control_risk_state1,
                            SafetyLevel.SafetyLevelHigh
                        )
                        high.add(item)
                    }
                }

                //2.被控端开启了系统休眠
                run {
                    // Here the risky value is sysSleepOn being true. This is the reverse of the
                    // startup and login checks below, which are risky when their flag is false.
                    val content = if (r.sysSleepOn) R.string.control_risk_high_content2 else R.string.control_risk_high_content2_true
                    // This extra content is passed whether sleep is on or off, and it is the only
                    // non-null third argument in any of the three lists.
                    val content_other = R.string.control_risk_high_content_other2
                    val state = if (r.sysSleepOn) {
                        if (r.sysSleepOnIgnore) R.string.control_risk_state7 else R.string.control_risk_state2
                    } else {
                        R.string.control_risk_state9
                    }
                    val level = if (r.sysSleepOn) {
                        // Example: sysSleepOn true with sysSleepOnIgnore false gives
                        // SafetyLevelHigh and state2. Setting the ignore flag drops the same item
                        // to SafetyLevelDefault with state7, but it stays in the list. With
                        // sysSleepOn false the ignore flag is not read and the level is None.
                        if (r.sysSleepOnIgnore) SafetyLevel.SafetyLevelDefault else SafetyLevel.SafetyLevelHigh
                    } else SafetyLevel.SafetyLevelNone
                    val item = RiskMessage(R.string.control_risk_high_title2, content, content_other, state, level)
                    high.add(item)
                }

                //3.未开启随系统开机自启动
                run {
                    // startWithStartUp false is the risk, so the test is negated; the _true
                    // content is used when auto-start is already on.
                    val content = if (!r.startWithStartUp) R.string.control_risk_high_content3 else R.string.control_risk_high_content3_true
                    val state = if (!r.startWithStartUp) {
                        if (r.startWithStartUpIgnore) R.string.control_risk_state7 else R.string.control_risk_state2
                    } else {
                        R.string.control_risk_state9
                    }
                    val level = if (!r.startWithStartUp) {
                        if (r.startWithStartUpIgnore) SafetyLevel.SafetyLevelDefault else SafetyLevel.SafetyLevelHigh
                    } else SafetyLevel.SafetyLevelNone
                    val item = RiskMessage(R.string.control_risk_high_title3, content, null, state, level)
                    high.add(item)
                }

                //4.未开启随系统自启动登录
                run<Unit> {
                    // Same three-way mapping as the startup check, keyed on autoLoginWithStart
                    // being false and on autoLoginWithStartIgnore.
                    val content = if (!r.autoLoginWithStart) R.string.control_risk_high_content4 else R.string.control_risk_high_content4_true
                    val state = if (!r.autoLoginWithStart) {
                        if (r.autoLoginWithStartIgnore) R.string.control_risk_state7 else R.string.control_risk_state2
                    } else {
                        R.string.control_risk_state9
                    }
                    val level = if (!r.autoLoginWithStart) {
                        if (r.autoLoginWithStartIgnore) SafetyLevel.SafetyLevelDefault else SafetyLevel.SafetyLevelHigh
                    } else SafetyLevel.SafetyLevelNone
                    val item = RiskMessage(R.string.control_risk_high_title4, content, null, state, level)
                    high.add(item)
                }

                // The list is the value of this run block, so highRiskStr is this ArrayList.
                high
            }
            // Middle-risk checks always yield exactly five items, in the order below. An active
            // risk here is SafetyLevelMedium rather than High.
            val middleRiskStr = run {
                //中度风险
                val middle = ArrayList<RiskMessage>()
                //1.被控端使用空密码
                run {
                    val content = if (r.sysUserEmptyPassword) R.string.control_risk_middle_content1 else R.string.control_risk_middle_content1_true
                    // Each middle check has its own state text for an active risk: state3 for an
                    // empty password, state4 for missing user or custom-password verification,
                    // state5 for a simple code, and state6 for a low version. Every ignored risk
                    // shares state7 and every cleared one state9.
                    val state = if (r.sysUserEmptyPassword) {
                        if (r.sysUserEmptyPasswordIgnore) R.string.control_risk_state7 else R.string.control_risk_state3
                    } else {
                        R.string.control_risk_state9
                    }
                    // With sysUserEmptyPassword true, ignore false gives content1, state3 and
                    // Medium, while ignore true gives content1, state7 and Default. With it false
                    // the ignore flag is not read and the item is content1_true, state9 and None.
                    val level = if (r.sysUserEmptyPassword) {
                        if (r.sysUserEmptyPasswordIgnore) SafetyLevel.SafetyLevelDefault else SafetyLevel.SafetyLevelMedium
                    } else SafetyLevel.SafetyLevelNone
                    val item = RiskMessage(R.string.control_risk_middle_title1, content, null, state, level)
                    middle.add(item)
                }

                //2.未完成系统用户验证
                run {
                    // sysUserVerify false means verification is not done, so the condition is
                    // negated, as in the custom-password check below.
                    val content = if (!r.sysUserVerify) R.string.control_risk_middle_content2 else R.string.control_risk_middle_content2_true
                    val state = if (!r.sysUserVerify) {
                        if (r.sysUserVerifyIgnore) R.string.control_risk_state7 else R.string.control_risk_state4
                    } else {
                        R.string.control_risk_state9
                    }
                    val level = if (!r.sysUserVerify) {
                        if (r.sysUserVerifyIgnore) SafetyLevel.SafetyLevelDefault else SafetyLevel.SafetyLevelMedium
                    } else SafetyLevel.SafetyLevelNone
                    val item = RiskMessage(R.string.control_risk_middle_title2, content, null, state, level)
                    middle.add(item)
                }

                //3.未使用客户端自定义密码
                run {
                    // Risky when customPwdVerify is false; it shares state4 with the
                    // user-verification check above.
                    val content = if (!r.customPwdVerify) R.string.control_risk_middle_content3 else R.string.control_risk_middle_content3_true
                    val state = if (!r.customPwdVerify) {
                        if (r.customPwdVerifyIgnore) R.string.control_risk_state7 else R.string.control_risk_state4
                    } else {
                        R.string.control_risk_state9
                    }
                    val level = if (!r.customPwdVerify) {
                        if (r.customPwdVerifyIgnore) SafetyLevel.SafetyLevelDefault else SafetyLevel.SafetyLevelMedium
                    } else SafetyLevel.SafetyLevelNone
                    val item = RiskMessage(R.string.control_risk_middle_title3, content, null, state, level)
                    middle.add(item)
                }

                //4.使用简单验证码
                run {
                    // Risky when verifyCodeSimple is true, so no negation here.
                    val content = if (r.verifyCodeSimple) R.string.control_risk_middle_content4 else R.string.control_risk_middle_content4_true
                    val state = if (r.verifyCodeSimple) {
                        if (r.verifyCodeSimpleIgnore) R.string.control_risk_state7 else R.string.control_risk_state5
                    } else {
                        R.string.control_risk_state9
                    }
                    val level = if (r.verifyCodeSimple) {
                        if (r.verifyCodeSimpleIgnore) SafetyLevel.SafetyLevelDefault else SafetyLevel.SafetyLevelMedium
                    } else SafetyLevel.SafetyLevelNone
                    val item = RiskMessage(R.string.control_risk_middle_title4, content, null, state, level)
                    middle.add(item)
                }

                //5.被控端版本过低
                run {
                    // Risky when clientVersionLow is true. The flag comes from the report as is;
                    // no version comparison happens in this code.
                    val content = if (r.clientVersionLow) R.string.control_risk_middle_content5 else R.string.control_risk_middle_content5_true
                    val state = if (r.clientVersionLow) {
                        if (r.clientVersionLowIgnore) R.string.control_risk_state7 else R.string.control_risk_state6
                    } else {
                        R.string.control_risk_state9
                    }
                    val level = if (r.clientVersionLow) {
                        if (r.clientVersionLowIgnore) SafetyLevel.SafetyLevelDefault else SafetyLevel.SafetyLevelMedium
                    } else SafetyLevel.SafetyLevelNone
                    val item = RiskMessage(R.string.control_risk_middle_title5, content, null, state, level)
                    middle.add(item)
                }

                middle
            }
            // Safety settings always give five items and have no Ignore flags. Each one has only
            // two outcomes and never reaches High or Medium.
            val safeRiskStr = run {
                //安全设置
                val safe = ArrayList<RiskMessage>()
                //1.强制输入验证码登录
                run {
                    // A setting that is off maps to state4 and SafetyLevelDefault. One that is on
                    // maps to the _true content, state8 and SafetyLevelNone. The same mapping
                    // holds for all five settings.
                    val content = if (!r.forceInputVerifyCode) R.string.control_risk_safe_content1 else R.string.control_risk_safe_content1_true
                    val state = if (!r.forceInputVerifyCode) {
                        R.string.control_risk_state4
                    } else {
                        R.string.control_risk_state8
                    }
                    val level = if (!r.forceInputVerifyCode) SafetyLevel.SafetyLevelDefault else SafetyLevel.SafetyLevelNone
                    val item = RiskMessage(R.string.control_risk_safe_title1, content, null, state, level)
                    safe.add(item)
                }

                //2.强制接受软件协议
                run {
                    val content = if (!r.forceGetAgreement) R.string.control_risk_safe_content2 else R.string.control_risk_safe_content2_true
                    val state = if (!r.forceGetAgreement) {
                        R.string.control_risk_state4
                    } else {
                        R.string.control_risk_state8
                    }
                    val level = if (!r.forceGetAgreement) SafetyLevel.SafetyLevelDefault else SafetyLevel.SafetyLevelNone
                    val item = RiskMessage(R.string.control_risk_safe_title2, content, null, state, level)
                    safe.add(item)
                }

                //3.隐私屏
                run {
                    val content = if (!r.privacyScreenOn) R.string.control_risk_safe_content3 else R.string.control_risk_safe_content3_true
                    val state = if (!r.privacyScreenOn) {
                        R.string.control_risk_state4
                    } else {
                        R.string.control_risk_state8
                    }
                    val level = if (!r.privacyScreenOn) SafetyLevel.SafetyLevelDefault else SafetyLevel.SafetyLevelNone
                    val item = RiskMessage(R.string.control_risk_safe_title3, content, null, state, level)
                    safe.add(item)
                }

                //4.自动锁屏
                run {
                    val content = if (!r.autoLockScreenAfter) R.string.control_risk_safe_content4 else R.string.control_risk_safe_content4_true
                    val state = if (!r.autoLockScreenAfter) {
                        R.string.control_risk_state4
                    } else {
                        R.string.control_risk_state8
                    }
                    val level = if (!r.autoLockScreenAfter) SafetyLevel.SafetyLevelDefault else SafetyLevel.SafetyLevelNone
                    val item = RiskMessage(R.string.control_risk_safe_title4, content, null, state, level)
                    safe.add(item)
                }

                //5.锁屏时允许快控
                run {
                    // fastRemoteWithLock being on counts as the satisfied case here, with the same
                    // mapping as the other four settings.
                    val content = if (!r.fastRemoteWithLock) R.string.control_risk_safe_content5 else R.string.control_risk_safe_content5_true
                    val state = if (!r.fastRemoteWithLock) {
                        R.string.control_risk_state4
                    } else {
                        R.string.control_risk_state8
                    }
                    val level = if (!r.fastRemoteWithLock) SafetyLevel.SafetyLevelDefault else SafetyLevel.SafetyLevelNone
                    val item = RiskMessage(R.string.control_risk_safe_title5, content, null, state, level)
                    safe.add(item)
                }

                // Becomes the value of this block and is stored in safeRiskStr.
                safe
            }

            // The counts come from riskReport through highCount and mediumCount, so a change to any
            // rule above does not change them unless those are changed too.
            val risk = riskState.copy(
                riskHighList = highRiskStr,
                riskMiddleList = middleRiskStr,
                riskSafeList = safeRiskStr,
                riskHighCount = riskReport.highCount,
                riskMiddleCount = riskReport.mediumCount
            )
            // The copy is the value of the outer run and so the return value of invoke.
            risk
        }
    }
}
