/*
 * Returns a copy of the state with its item-selected flag inverted.
 */
package app.docselect

import cn.i4.transfer.ui.page.doc.DocUiState

fun DocUiState.toggleItemSelected(): DocUiState {

    return copy(itemSelected = !itemSelected)
}
