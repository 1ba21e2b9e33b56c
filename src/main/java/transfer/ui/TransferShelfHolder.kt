/*
 * Composable row content that shows the transfer-list title string centred across the row, tinted
 * with the unit2 colour from the current value of SharedState.defaultState.
 */
package transfer.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.SharedState
import app.ui.text.Text
import cn.i4.remote.R

object TransferShelfHolder {

    val shelfComposable: @Composable RowScope.() -> Unit = {

        //标题
        val title = stringResource(
            R.string.transfer_list
        )

        //样式
        val modifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = 60.dp)

        Text(
            text = title,
            modifier = modifier,
            textAlign = TextAlign.Center,
            color = SharedState.defaultState.current.unit2,
        )
    }


}
