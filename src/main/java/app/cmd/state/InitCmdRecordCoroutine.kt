package app.cmd.state

import app.ui.state.toListState
import cn.i4.control.model.cmd.CmdQuick
import cn.i4.control.ui.page.cmd.CommandViewModel
import cn.i4.frame.data.model.DeviceInfo
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * 在 CommandViewModel 的协程作用域内执行“初始化命令历史记录”任务。
 *
 * 详细步骤：
 * 1. 更新ViewModel的UI状态 (`CommandUiState`)：
 *    - 将 `quickApply` 和 `quickList` 设置为新建的空列表 `createArrayList()`。
 * 2. 调用 `cmdHistoryDao.queryByDeviceCode(deviceInfo?.connectionCode ?: "")` 查询与当前设备连接码相关联的命令历史记录。
 *    如果设备信息或连接码为空，则使用空字符串作为查询条件。
 * 3. 如果查询结果不为 null：
 *    - 调用 `updateHistory(his)` 更新历史记录列表。
 * 4. 发生异常时，打印堆栈跟踪并记录日志。
 */
internal suspend fun CoroutineScope.initCmdRecordCoroutine(viewModel: CommandViewModel) {
    try {
        // 初始化 UI 状态
        val emptyQuickList: ArrayList<CmdQuick> = ArrayList()
        // The quick lists are cleared before the query, so they stay empty even if the query
        // throws. Both fields use one empty list.
        viewModel._uiState.update {
            it.copy(
                quickPageState = emptyQuickList.toListState(),
                cmdQuick = emptyQuickList,
            )
        }

        // 使用设备的连接码来查询历史记录
        val deviceInfo: DeviceInfo? = viewModel.uiState.value.deviceInfo
        // With no device info or connection code, the query still runs, using an empty string.
        val his = viewModel.cmdHistoryDao.queryByDeviceCode(deviceInfo?.connectionCode ?: "")
        // A null result leaves the existing history untouched.
        if (his != null) {
            // 更新历史记录
            viewModel.updateHistory(his)
        }

    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}
