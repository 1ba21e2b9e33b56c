/*
 * Holds everything the settings screen shows as one immutable value: the switch states, the update
 * download progress, the fetched version info and flags for the update and WOL dialogs and update
 * errors. The defaults hold until the view model writes stored or fetched values.
 */
package cn.i4.setting.ui.page.setting

import androidx.annotation.Keep
import cn.i4.frame.data.model.VersionUpdate

@Keep
data class SettingUIState(
    val mobileNetWarn: Boolean = true, // 启动应用时是否提醒移动网络
    val jgPushState: Boolean = true, // 极光推送状态
    val onlyWifi: Boolean = true, // 只在wifi状态下
    val wolAuxiliaryStartup: Boolean = false, // 远程开机辅助启动
    val openWolAuxiliaryStartup: Boolean = false, // 打开远程开机辅助启动
    val openWolIgnoreBatteryDialog: Boolean = false, // 打开远程开机辅助启动忽略电池优化对话框
    val progress: Int = 0, // 进度
    val versionUpdateInfo: VersionUpdate? = null, // 版本信息
    val versionUpdateDialog: Boolean = false, // 版本更新对话框
    val versionUpdateError: Boolean = false, // 版本更新异常
)
