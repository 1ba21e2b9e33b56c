/*
 * State reducer that raises selectCount by the counter's current value; a negative value lowers
 * it, for example 7 plus -2 gives 5.
 */
package app.docselect

import cn.i4.transfer.ui.page.doc.DocUiState
import kotlin.jvm.internal.Ref

internal class AddSelectCountUpdate(private val count: Ref.IntRef) : (DocUiState) -> DocUiState {
    override fun invoke(value: DocUiState): DocUiState {
        return value.copy(selectCount = value.selectCount + count.element)
    }
}
