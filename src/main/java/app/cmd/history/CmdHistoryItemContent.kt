package app.cmd.history

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import cn.i4.frame.data.database.tab.CmdHistoryTable

// One row per history entry; every row except the last one is told that another row follows it.
internal fun LazyListScope.cmdHistoryItems(
    historyList: List<CmdHistoryTable>,
    isEdit: Boolean,
    notifySelectState: (Boolean) -> Unit,
    inputCommand: (String, String) -> Unit
) {
    // Each row gets the whole list along with its own entry, so a row's action can act on or check
    // the other entries, for example when selection changes in edit mode.
    itemsIndexed(historyList) { index, item ->
        CommandHistoryUi.CommandHistoryItem(
            modifier = Modifier.animateItem(),
            isEdit = isEdit,
            isDivider = index != historyList.size - 1,
            history = item,
            onItemClick = CommandHistoryItemAction(isEdit, item, notifySelectState, historyList, inputCommand)
        )
    }
}
