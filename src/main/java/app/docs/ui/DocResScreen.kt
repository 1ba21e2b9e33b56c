/*
 * Shows a scrollable list of document entries read from a state flow, inside a page-state layout
 * driven by the state's lazyState. DocResScreen collects the flow and hands each entry to
 * DocResItem. Each row picks an icon from the entry's document type and shows the file name, the
 * modification time with the size, and a selection marker. Taps on a row pass that entry to the
 * caller's callback.
 */
package app.docs.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.FileUtils
import app.common.formatDateMinute
import app.theme.LocalColorScheme
import app.transfer2.TYPE_DOCUMENT_PDF
import app.transfer2.TYPE_DOCUMENT_PPT
import app.transfer2.TYPE_DOCUMENT_WORD
import app.transfer2.TYPE_DOCUMENT_XLS
import app.transfer2.TransferFileRes
import app.remote.modifier.clickWithRipple
import app.ui.state.PageStateLayout
import app.ui.text.TextWithMaxLines
import app.lazylist.selectIcon
import cn.i4.remote.R
import cn.i4.transfer.model.DocResUiState
import kotlinx.coroutines.flow.StateFlow

@Composable
fun DocResScreen(
    uiState: StateFlow<DocResUiState>,
    selectedDocumentRes: (TransferFileRes) -> Unit = { }
) {
    // Reading value from collectAsState recomposes the screen each time the flow emits a new
    // DocResUiState.
    val state = uiState.collectAsState().value

    PageStateLayout(uiState = state.lazyState) {
        LazyColumn(Modifier.fillMaxSize()) {
            // The wrapper lambda is remembered with the callback as its key, so each row gets the
            // same instance until the caller passes a different callback.
            items(state.docs) { item ->
                val onSelect = remember(selectedDocumentRes) {
                    { res: TransferFileRes -> selectedDocumentRes(res) }
                }
                DocResItem(item = item, selectedDocumentRes = onSelect)
            }
        }
    }
}

@Composable
fun DocResItem(
    item: TransferFileRes,
    selectedDocumentRes: (TransferFileRes) -> Unit = { },
) {

    // Any type not matched below, including unknown ones, falls back to the generic file icon.
    val id = when (item.type) {
        TYPE_DOCUMENT_WORD -> R.drawable.transfer_svg_res_word
        TYPE_DOCUMENT_PPT -> R.drawable.transfer_svg_res_ppt
        TYPE_DOCUMENT_XLS -> R.drawable.transfer_svg_res_xls
        TYPE_DOCUMENT_PDF -> R.drawable.transfer_svg_res_pdf
        else -> R.drawable.transfer_svg_res_file
    }

    val rippleColor = LocalColorScheme.current.primary.copy(alpha = 0.05f)
    // Keyed on both the item and the callback, so the row's click handler is rebuilt only when
    // either changes.
    val onClick = remember(item, selectedDocumentRes) { { selectedDocumentRes(item) } }

    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 14.dp)
            .clickWithRipple(onClick = onClick, rippleColor = rippleColor),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Image(
            painter = painterResource(id = id),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 12.dp)
                .padding(start = 18.dp)
                .size(42.dp)
        )
        // weight(1f) gives the text column the width left between the icon and the marker, so long
        // names are cut off instead of pushing the marker out.
        Column(Modifier
            .weight(1f)
            .padding(start = 14.dp)) {
            // The title line shows the file name derived from the path, cut to one line.
            TextWithMaxLines(text = item.path.substringAfterLast('/'), maxLines = 1)
            // The subtitle joins the formatted time, a separator string resource and the formatted
            // size into one line.
            TextWithMaxLines(
                text = formatDateMinute(item.modifiedTime) +
                    stringResource(R.string.transfer_blank) +
                    FileUtils.formatSize(2, item.size),
                modifier = Modifier.padding(top = 2.dp),
                color = LocalColorScheme.current.textSecondary,
                maxLines = 1
            )
        }

        // The marker's checked state comes from item.check.value.
        selectIcon(item.check.value, Modifier.padding(end = 18.dp), 18f, 10f)
    }
}
