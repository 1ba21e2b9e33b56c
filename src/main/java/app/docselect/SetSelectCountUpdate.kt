/*
 * State reducer that replaces selectCount with the counter's current value, where
 * AddSelectCountUpdate adds to it instead.
 */
package app.docselect

import cn.i4.transfer.ui.page.doc.DocUiState
import kotlin.jvm.internal.Ref

internal class SetSelectCountUpdate(private val count: Ref.IntRef) : (DocUiState) -> DocUiState {
    override fun invoke(value: DocUiState): DocUiState {
        return value.copy(selectCount = count.element)
    }
}
