/*
 * Holds one immutable snapshot of fourteen client and system safety checks, each stored as a flag
 * followed by a companion flag with the same name plus "Ignore", 28 booleans in all. Being a data
 * class, it gets equals, hashCode, copy and componentN from all 28 constructor properties, while
 * toString is written by hand.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ClientSafetyReport(
    val clientStopUse: Boolean,               //是否停止使用
    val clientStopUseIgnore: Boolean,
    val sysSleepOn: Boolean,                  //是否允许进入睡眠
    val sysSleepOnIgnore: Boolean,
    val startWithStartUp: Boolean,            //开机自启动
    val startWithStartUpIgnore: Boolean,
    val autoLoginWithStart: Boolean,          //开机自动登录
    val autoLoginWithStartIgnore: Boolean,

    val sysUserEmptyPassword: Boolean,        //系统用户是否为空密码
    val sysUserEmptyPasswordIgnore: Boolean,
    val sysUserVerify: Boolean,               //设备登陆设备是否使用密码或者Pin验证
    val sysUserVerifyIgnore: Boolean,
    val customPwdVerify: Boolean,             //本地设置密码
    val customPwdVerifyIgnore: Boolean,

    val verifyCodeSimple: Boolean,            //验证码是否过于简单
    val verifyCodeSimpleIgnore: Boolean,
    val clientVersionLow: Boolean,            //客户端版本是否过低
    val clientVersionLowIgnore: Boolean,
    val forceInputVerifyCode: Boolean,        //强制键入验证码
    val forceInputVerifyCodeIgnore: Boolean,
    val forceGetAgreement: Boolean,           //接受用户协议政策
    val forceGetAgreementIgnore: Boolean,

    val privacyScreenOn: Boolean,             //是否开启隐私屏
    val privacyScreenOnIgnore: Boolean,

    val autoLockScreenAfter: Boolean,         //是否在一段时间后自动锁屏
    val autoLockScreenAfterIgnore: Boolean,

    val fastRemoteWithLock: Boolean,          //在锁屏后是否允许进行远程控制
    val fastRemoteWithLockIgnore: Boolean,
) : Serializable {

    /**
     * This override replaces the data class's generated toString, so any property added, removed
     * or renamed must also be edited here or the printed text drifts out of step with the fields.
     */
    override fun toString(): String {
        // Prints every property in declaration order as name=value, for example
        // ClientSafetyReport(clientStopUse=true, clientStopUseIgnore=false, ...).
        return "ClientSafetyReport(clientStopUse=$clientStopUse, clientStopUseIgnore=$clientStopUseIgnore, sysSleepOn=$sysSleepOn, sysSleepOnIgnore=$sysSleepOnIgnore, startWithStartUp=$startWithStartUp, startWithStartUpIgnore=$startWithStartUpIgnore, autoLoginWithStart=$autoLoginWithStart, autoLoginWithStartIgnore=$autoLoginWithStartIgnore, sysUserEmptyPassword=$sysUserEmptyPassword, sysUserEmptyPasswordIgnore=$sysUserEmptyPasswordIgnore, sysUserVerify=$sysUserVerify, sysUserVerifyIgnore=$sysUserVerifyIgnore, customPwdVerify=$customPwdVerify, customPwdVerifyIgnore=$customPwdVerifyIgnore, verifyCodeSimple=$verifyCodeSimple, verifyCodeSimpleIgnore=$verifyCodeSimpleIgnore, clientVersionLow=$clientVersionLow, clientVersionLowIgnore=$clientVersionLowIgnore, forceInputVerifyCode=$forceInputVerifyCode, forceInputVerifyCodeIgnore=$forceInputVerifyCodeIgnore, forceGetAgreement=$forceGetAgreement, forceGetAgreementIgnore=$forceGetAgreementIgnore, privacyScreenOn=$privacyScreenOn, privacyScreenOnIgnore=$privacyScreenOnIgnore, autoLockScreenAfter=$autoLockScreenAfter, autoLockScreenAfterIgnore=$autoLockScreenAfterIgnore, fastRemoteWithLock=$fastRemoteWithLock, fastRemoteWithLockIgnore=$fastRemoteWithLockIgnore)"
    }
}
