package app.docselect

import androidx.lifecycle.viewModelScope
import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel
import com.blankj.utilcode.util.OooO0OO_2
import app.transfer2.TransferType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

fun SelectDocFileViewModel.searchOptionRes(transferType: TransferType) {
    viewModelScope.launch {
        try {
            // Loading is skipped once the flow holds any docs, so each list is fetched at most
            // once while it is non-empty.
            val flow = docResFlow(null)

            // Only load when nothing has been loaded yet
            if (flow.value.docs.isEmpty()) {
                delay(0L)
                transferResRepository.getTransferRes(transferType)
                    .map { it }
                    .collect(DocsStateCollector(flow, this@searchOptionRes))
            }
        } catch (e: Exception) {
            // A failed load is logged only; the flow keeps its previous value.
            e.printStackTrace()
            OooO0OO_2.OooO0o0("CoroutineScope block execute fail: $e")
        }
    }
}
