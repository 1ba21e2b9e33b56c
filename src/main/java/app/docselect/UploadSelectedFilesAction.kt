/*
 * Gathers the paths of checked files across every document tab, in tab order. It posts them as an
 * upload event and then runs the callback. With nothing checked, it only shows a toast.
 */
package app.docselect

import cn.i4.remote.R
import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel
import event.postEvent
import app.webview.ToastHelper

fun SelectDocFileViewModel.uploadSelectedFiles(onUploaded: () -> Unit) {
    val docPages = uiStateFlow.value.docPages
    val selectedFiles = (0 until docPages.size).flatMap { index ->
        docResFlow(docPages[index].kind).value.docs.filter { it.check.value }.map { it.path }
    }

    if (selectedFiles.isEmpty()) {
        ToastHelper.showToast(R.string.transfer_select_file)
    } else {
        postEvent(Pair("UploadFiles", selectedFiles))
        onUploaded()
    }
}
