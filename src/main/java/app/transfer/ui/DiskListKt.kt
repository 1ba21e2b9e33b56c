/*
 * Shows the drives reported by the transfer protocol as a vertical list of tappable rows, each
 * with a disk icon and the drive name. DiskList hands the page state and retry callback to
 * PageStateLayout and draws one DiskItem per drive inside it. Each DiskItem passes its own drive
 * to diskClick when its row is tapped.
 */
package app.transfer.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.common.removeSpaces
import app.remote.modifier.clickWithDelay
import app.theme.SharedState
import app.ui.state.LoadState
import app.ui.state.PageStateLayout
import app.ui.text.TextWithSpacing
import cn.i4.remote.R
import proto.FileTransfer

/**
 * retryClick defaults to a no-op, so callers without a retry path can leave it out.
 */
@Composable
fun DiskList(
    pageState: LoadState,
    retryClick: () -> Unit = {},
    disks: List<FileTransfer.DriveList.Item>,
    diskClick: (FileTransfer.DriveList.Item) -> Unit
) {

    // Once disks are available they are shown whatever the page state says
    PageStateLayout(
        pageState = if (disks.isNotEmpty()) LoadState.Success else pageState,
        retryClick = retryClick
    ) {
        LazyColumn(modifier = Modifier.padding(top = 8.dp)) {
            // No key is given, so rows are identified by position, and each row gets the same
            // diskClick.
            items(disks) {
                DiskItem(it, diskClick)
            }
        }
    }
}

/**
 * 磁盘选择
 */
@Composable
fun DiskItem(
    item: FileTransfer.DriveList.Item,
    diskClick: (FileTransfer.DriveList.Item) -> Unit
) {
    // The click is added after fillMaxWidth and before padding, so the whole width and the 14dp
    // vertical padding all respond to taps.
    Row(
        modifier = Modifier.fillMaxWidth().clickWithDelay {
            diskClick(item)
        }.padding(vertical = 14.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.mipmap.transfer_png_disk),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 18.dp)
                .size(38.dp)
        )
        // The name goes through removeSpaces before it is shown, with an 18dp gap after the icon.
        TextWithSpacing(
            text = removeSpaces(item.name),
            modifier = Modifier.padding(start = 18.dp),
            color = SharedState.defaultState.current.unit2
        )
    }
}
