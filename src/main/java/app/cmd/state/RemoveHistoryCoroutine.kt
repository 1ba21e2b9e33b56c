package app.cmd.state

import app.webview.ToastHelper
import cn.i4.control.ui.page.cmd.CommandViewModel
import cn.i4.frame.data.database.tab.CmdHistoryTable
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope

/**
 * 在 CommandViewModel 的协程作用域内执行“删除所有选中的历史记录条目”任务。
 *
 * 详细步骤：
 * 1. 调用 `viewModel.getCmdHistory2()` 获取当前完整的历史记录列表 (`validList`)。
 * 2. 过滤出列表中被标记为选中 (`check.value`) 的条目，存入 `checkedList`。
 * 3. 如果 `checkedList` 为空（即没有条目被选中）：
 *    - 显示一个提示，告知用户需要先选择历史记录。
 * 4. 如果 `checkedList` 不为空（即有被选中的条目）：
 *    - 调用 `cmdHistoryDao.deleteAll(checkedList)` 从数据库中删除这些选中的条目。
 *    - 再次调用 `getCmdHistory2()` 获取最新的完整历史记录列表，复制后移除其中仍被标记为选中的条目。
 *    - 通过 [HistoryUpdate] 更新 UI 状态中的 `isHis`（剩余列表不为空时为 `true`）。
 *    - 调用 `updateHistory(...)` 更新历史记录列表。
 * 5. 在协程中发生异常时，打印堆栈跟踪并记录日志。
 */
internal suspend fun CoroutineScope.removeHistoryCoroutine(viewModel: CommandViewModel) {
    // Any failure in the query, delete or mapping is caught below, so the UI state stays as it
    // was.
    try {
        val validList: List<CmdHistoryTable> = viewModel.getCmdHistory2()
        val checkedList = validList.filter { it.check.value }

        // When nothing is checked, nothing is deleted and only a hint toast is shown.
        if (checkedList.isEmpty()) {
            ToastHelper.showToast(R.string.control_cmd_select_history)
        } else {
            // 删除选中的历史记录
            viewModel.cmdHistoryDao.deleteAll(ArrayList(checkedList))

            // 过滤出未选中的列表并更新 UI 状态
            val updatedValidList = viewModel.getCmdHistory2()
            // Entries still flagged checked after the reload are dropped, so the UI never lists an
            // entry the user just chose to delete.
            val unselectedList = ArrayList(updatedValidList)
            unselectedList.removeAll { it.check.value }
            // isHis becomes false when no entries remain.
            viewModel.updateState(HistoryUpdate(unselectedList))

            // 更新 ViewModel 中的历史记录列表
            viewModel.updateHistory(unselectedList)
        }
    } catch (e: Exception) {
        // Exceptions are logged and swallowed, not rethrown to the caller.
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}
