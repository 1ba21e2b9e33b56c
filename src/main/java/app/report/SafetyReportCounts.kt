package app.report

import cn.i4.frame.data.model.ClientSafetyReport

/** Number of high risks in the report that are present and not ignored. */
val ClientSafetyReport.highCount: Int
    get() = listOf(
        clientStopUse && !clientStopUseIgnore,
        sysSleepOn && !sysSleepOnIgnore,
        !startWithStartUp && !startWithStartUpIgnore,
        !autoLoginWithStart && !autoLoginWithStartIgnore,
    ).count { it }

/** Number of medium risks in the report that are present and not ignored. */
val ClientSafetyReport.mediumCount: Int
    get() = listOf(
        sysUserEmptyPassword && !sysUserEmptyPasswordIgnore,
        !sysUserVerify && !sysUserVerifyIgnore,
        !customPwdVerify && !customPwdVerifyIgnore,
        verifyCodeSimple && !verifyCodeSimpleIgnore,
        clientVersionLow && !clientVersionLowIgnore,
    ).count { it }
