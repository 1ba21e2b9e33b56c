package cn.i4.control.ui.page.control.state

import androidx.annotation.Keep
import cn.i4.frame.data.model.VerifyInfo
import cn.i4.frame.data.model.enums.ConnectStateValue
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import keyboard.shortcut.dialog.RemoteControlEvent
import app.risk.ConnectState
import remote.status.ConnectProgress
import remote.status.ConnectStatus
import app.ui.state.LoadState

/**
 * <p>描述: 控制页面状态 </p>
 */
@Keep
data class ControllerUIState(
    // 验证信息
    var verifyInfo: VerifyInfo? = null,
    // 连接状态
    var connectState: ConnectStateValue = ConnectStateValue(
        ConnectStatus.Connecting,
        ConnectStatus.Connecting.remark
    ),

    // 连接结果
    var isConnSuccess: Boolean = false,
    // 等待倒计时
    var waitCountdown: Int = 0,
    //  重连类型
    val reconnectType: ConnectState = ConnectState.Complete,
    // 重连弹框类型
    val dialogType: RemoteControlEvent = RemoteControlEvent.Disappear,

    // 自动结束对话框是否启用
    val autoEndDialogEnabled: Boolean = false,
    // 连接控制状态
    val connectStepState: ConnectStepStateValue = ConnectStepStateValue(
        ConnectProgress.ConnectStart,
        ConnectProgress.ConnectStart.remark
    ),
    // 加载状态
    val loadState: LoadState = LoadState.Loading,

    // 自动挂断倒计时
    val autoEndDialogCountdown: Int = 60 //默认60

)
