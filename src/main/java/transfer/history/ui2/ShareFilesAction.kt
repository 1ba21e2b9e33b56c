/*
 * Shares the checked files of the visible history list. It collects their URIs from the current UI
 * state and starts an ACTION_SEND_MULTIPLE intent carrying them as EXTRA_STREAM.
 */
package transfer.history.ui2

import androidx.compose.runtime.State
import android.content.Context
import android.content.Intent
import app.helper.getVisibleHistory
import app.transfer.cursor.getCheckedFileUris
import cn.i4.transfer.ui.page.history.TransferHistoryUiState
import app.functions2.NullaryFunction

class ShareFilesAction(
    private val context: Context,
    private val uiState: State<TransferHistoryUiState>
) : NullaryFunction<Unit> {
    override fun invoke() {
        val checkedList = getCheckedFileUris(getVisibleHistory(uiState.value))
        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The wildcard MIME type lets any receiver that accepts arbitrary content handle the mixed
        // files.
        shareIntent.type = "*/*"
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, checkedList)
        context.startActivity(shareIntent)
    }
}
