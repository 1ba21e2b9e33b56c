/*
 * Holds the command page's whole state as one immutable value: the device, the command results,
 * the quick and history command lists with their load states, edit and select-all modes, dialog
 * flags, keyboard height and reconnect status.
 */
package cn.i4.control.ui.page.cmd

import androidx.annotation.Keep
import app.risk.ConnectState
import app.ui.state.LoadState
import cn.i4.control.model.cmd.CmdQuick
import cn.i4.frame.data.database.tab.CmdHistoryTable
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.protobuf.proto.desktop.CmdResult
import java.util.ArrayList
import androidx.compose.ui.text.input.TextFieldValue

/**
 * The defaults describe a page with every dialog closed, both lists empty and loaded, and the
 * connection complete; inputCmdName keeps cursor and selection, while inputCmdContent holds only
 * plain text.
 */
@Keep
data class CommandUiState(
    val deviceInfo: DeviceInfo?=null,//设备信息
    val results : List<CmdResult> = ArrayList(),
    val quickCmdDialog: Boolean=false,
    val historyCmdDialog: Boolean=false,

    val quickPageState: LoadState = LoadState.Success, //数据加载状态

    val isEdit:Boolean=false,
    val isAllSelect:Boolean=false,

    val cmdQuick:List<CmdQuick> = emptyList(),

    val editCmdDialog:Boolean=false,
    val inputCmdName: TextFieldValue = TextFieldValue(),
    val inputCmdContent :String  ="",
    val keyboardHeight:Int=0,
    val exitCmdDialog:Boolean=false, //退出命令窗口
    val cmdHistory :List<CmdHistoryTable> = ArrayList(),
    val historyPageState: LoadState = LoadState.Success,
    val reconnectType: ConnectState = ConnectState.Complete, //重连状态
    val errorDialog:Boolean=false,

    )
