/*
 * Holds the document-picking screen state: one DocUiState flow for the page, and a separate
 * DocResUiState flow for each of TXT, DOC, PDF, XLS and PPT, all created in init. currentDocType
 * picks which per-kind flow docResFlow returns when no kind is passed. toggleSelectAll reads that
 * flow to set the page-level itemSelected flag.
 */
package cn.i4.transfer.ui.page.doc

import app.transfer.task.ActionFactory
import app.sms.verify.LifecycleViewModel
import cn.i4.transfer.model.DocResUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.transfer2.TransferKind

class SelectDocFileViewModel(
    val transferResRepository: ActionFactory,
): LifecycleViewModel() {
    private val _uiState = MutableStateFlow(DocUiState())
    val uiStateFlow: StateFlow<DocUiState> = _uiState.asStateFlow()
    /**
     * LinkedHashMap keeps insertion order, so iterating it follows TXT, DOC, PDF, XLS, PPT as
     * filled in init.
     */
    val docResStates: LinkedHashMap<TransferKind, MutableStateFlow<DocResUiState>> =
        LinkedHashMap()
    var currentDocType = TransferKind.TXT

    init {
        docResStates[TransferKind.TXT] = MutableStateFlow(DocResUiState())
        docResStates[TransferKind.DOC]  = MutableStateFlow(DocResUiState())
        docResStates[TransferKind.PDF]  = MutableStateFlow(DocResUiState())
        docResStates[TransferKind.XLS]  = MutableStateFlow(DocResUiState())
        docResStates[TransferKind.PPT]  = MutableStateFlow(DocResUiState())
    }

    fun update(function: (DocUiState) -> DocUiState) {
        _uiState.update { prev -> function(prev) }
    }


    /**
     * A kind missing from the map gets a fresh flow that is never stored, so changes made to it
     * are lost.
     */
    fun docResFlow(
        type: TransferKind? = null
    ) = docResStates[type ?: currentDocType] ?: MutableStateFlow(DocResUiState())


    fun toggleSelectAll() {
        val currentState = docResFlow().value
        // Example: 3 selected of 3 docs gives true; with no docs, 0 >= 0 is also true, but the
        // isNotEmpty check below still keeps itemSelected false.
        val compare = currentState.selectedCount >= currentState.docs.size
        update { prev ->
            prev.copy(
                itemSelected = currentState.docs.isNotEmpty() && compare,
            )
        }
    }


}
