/*
 * Draws the header bar above the command history list. When not in edit mode it shows a title. In
 * edit mode it shows a select-all toggle, a divider and a delete action instead. An edit/quit
 * toggle sits in the top-right corner whenever there is history. The bar holds no state: the
 * caller owns both flags and must update them when the callbacks fire.
 */
package app.cmd.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.i4.frame.data.database.tab.CmdHistoryTable
import cn.i4.remote.R

/**
 * history is read only to check whether it is empty. Its contents are never shown here.
 */
@Composable
fun showCmdHistoryBar(
    isEdit: Boolean,
    isAllSelect: Boolean,
    history: List<CmdHistoryTable>,
    removeHistory: () -> Unit = {},
    selectStatusChange: () -> Unit = {},
    editStateChange: () -> Unit = {}
) {
    // A Box is used so the edit toggle can be aligned to the top end on top of whichever left-hand
    // content is showing.
    Box(modifier = Modifier.fillMaxWidth()) {
        if (!isEdit) {
            Text(
                text = stringResource(R.string.control_cmd_history_record),
                modifier = Modifier.padding(start = 36.dp, top = 36.dp),
                color = MaterialTheme.colors.onBackground
            )
        } else {
            // Edit mode: select-all toggle, divider and delete action
            Row(
                modifier = Modifier.padding(top = 26.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The outer 26dp start padding falls outside the click area, while the inner 10dp
                // widens the hit area. That puts the label at 36dp from the start, the same as the
                // title.
                Text(
                    text = stringResource(if (isAllSelect) R.string.public_select_cancel else R.string.public_select),
                    modifier = Modifier
                        .padding(start = 26.dp)
                        .clickable(onClick = selectStatusChange)
                        .padding(10.dp),
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Medium
                )
                // The divider is decorative, so its null description leaves it out of
                // accessibility.
                Image(
                    painter = painterResource(R.drawable.control_svg_dividing),
                    contentDescription = null,
                    modifier = Modifier.height(18.dp)
                )
                Text(
                    text = stringResource(R.string.public_delete),
                    modifier = Modifier
                        .clickable(onClick = removeHistory)
                        .padding(10.dp),
                    color = MaterialTheme.colors.primary
                )
            }
        }
        // With an empty list, no edit toggle is drawn.
        if (history.isNotEmpty()) {
            val editText = if (isEdit) R.string.control_cmd_edit_quit else R.string.control_cmd_edit
            // The 26dp outer padding plus the 10dp inner padding places the text 36dp from the
            // top, level with the title.
            Text(
                text = stringResource(editText),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 26.dp, end = 26.dp)
                    .clickable(onClick = editStateChange)
                    .padding(10.dp),
                color = MaterialTheme.colors.primary
            )
        }
    }
}
