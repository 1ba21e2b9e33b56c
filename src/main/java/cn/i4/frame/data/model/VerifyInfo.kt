package cn.i4.frame.data.model

import androidx.annotation.Keep
import java.io.Serializable
import remote.status.RemoteCommand
import remote.status.VerifyScene
import remote.status.VerifyType

//验证方式信息
@Keep
data class VerifyInfo(
        //操作入口
        var way: VerifyScene = VerifyScene.QuickControl,
        var deviceCode: String = "",
        //操作类型
        var operate: RemoteCommand = RemoteCommand.Control,
        var serverVerifyType: VerifyType = VerifyType.PASSWORD_VERIFY,
        var quickCode: String = "",//快捷码
        var account: AccountInfo = AccountInfo(),//账户信息
        var securityCode: String = ""
) : Serializable
