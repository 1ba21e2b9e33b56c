/*
 * Toggles select-all for one doc list. It flips itemSelected, sets every file's check to the
 * resulting flag, and counts only the checks that actually change. It then overwrites the list's
 * own selectedCount and shifts the page-wide selectCount by that counted difference.
 */
package app.docselect

import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel
import kotlin.jvm.internal.Ref

internal class AllSelectAction(private val model: SelectDocFileViewModel) : () -> Unit {
    override fun invoke() {
        val item = model.docResFlow(null).value
        model.update { it.toggleItemSelected() }
        var selectedCountChange = Ref.IntRef()
        item.docs.forEach { fileRes ->
            if (model.uiStateFlow.value.itemSelected) {
                if (fileRes.check.value.not()) {
                    selectedCountChange.element++
                }
            } else {
                if (fileRes.check.value) {
                    selectedCountChange.element--
                }
            }
            fileRes.check.value = model.uiStateFlow.value.itemSelected
        }
        // Example: with 2 of 5 files checked, selecting all adds 3 to selectCount and sets this
        // list's count to 5.
        item.selectedCount = if (model.uiStateFlow.value.itemSelected) item.docs.size else 0
        model.update(AddSelectCountUpdate(selectedCountChange))
    }
}
