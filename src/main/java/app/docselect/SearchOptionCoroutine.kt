/*
 * Loads one transfer type's documents in the view model's scope, only while that type's flow still
 * holds no documents. The repository's items are gathered into a full list and pushed through
 * DocsStateCollector. Any exception is printed and logged rather than rethrown.
 */
package app.docselect

import androidx.lifecycle.viewModelScope
import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel
import com.blankj.utilcode.util.LogUtils
import app.transfer2.TransferType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

fun SelectDocFileViewModel.searchOptionRes(transferType: TransferType) {
    viewModelScope.launch {
        try {
            val flow = docResFlow(transferType.kind)

            // Only load when nothing has been loaded yet
            if (flow.value.docs.isEmpty()) {
                delay(0L)
                // toList waits for the whole item flow to finish, so the tab receives a single
                // complete list instead of partial updates.
                DocsStateCollector(flow, this@searchOptionRes)
                    .emit(transferResRepository.createItem(transferType.kind).toList())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}
