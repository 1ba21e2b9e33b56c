package transfer.history.ui2

import com.blankj.utilcode.util.FileUtils
import app.functions2.UnaryFunction
import java.io.File
import cn.i4.frame.data.database.tab.TransferFileTable
import cn.i4.transfer.ui.page.history.TransferHistoryViewModel

class CheckedFileFilter(
    private val isSearch: Boolean,
    private val model: TransferHistoryViewModel
) : UnaryFunction<TransferFileTable, Boolean> {
    // Matches checked items; when isSearch is set they are also removed from disk and the database
    override fun invoke(item: TransferFileTable): Boolean {
        if (item.check.value) {
            if (isSearch) {
                val localFile = File(item.fileLocalPath)
                // The file is removed before the database row.
                FileUtils.delete(localFile)
                model.transferFileDao.deleteById(item.id)
            }
            return true
        }
        return false
    }
}
