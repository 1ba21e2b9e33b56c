/*
 * Immutable state for the document-picking page: its type tabs, the all-selected flag and a
 * selection count.
 */
package cn.i4.transfer.ui.page.doc

import androidx.annotation.Keep
import app.transfer2.TransferType
import app.transfer2.TransferTypeLists

@Keep
data class DocUiState(

    val docPages: List<TransferType> = TransferTypeLists.documentTypes,


    var itemSelected: Boolean = false,


    val selectCount:Int = 0,




)
