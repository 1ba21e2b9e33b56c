/*
 * Shows a small popup menu of add actions over a dimmed full-screen scrim while dialogEnable is
 * true. Tapping the scrim or the menu panel calls onDismissRequest. The first row dismisses and
 * then calls addDeviceClick, and the second row receives both callbacks. IconTitleRow draws one
 * clickable icon-and-label row for the add-host entry. The caller owns visibility: nothing here
 * sets dialogEnable to false, so onDismissRequest must do it.
 */
package app.devices.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.lazylist.TabShape
import app.remote.modifier.clickable
import app.remote.modifier.clickableNoneRipple
import app.remote.modifier.clickableWithoutRipple
import app.theme.ColorProvider
import app.theme.alpha
import app.ui.text.Text
import cn.i4.remote.R

@Composable
fun AddDeviceDialog(
    dialogEnable: Boolean,
    onDismissRequest: () -> Unit = {},
    addDeviceClick: () -> Unit = {},
    addGroupClick: () -> Unit = {},
) {
    // When false, nothing is composed, so the scrim and the panel leave composition entirely.
    if (dialogEnable) {
        // Dimmed full-screen scrim; tapping it dismisses the dialog
        Box(
            Modifier
                .fillMaxSize()
                .background(ColorProvider.unit11.alpha(0.1f))
                .clickableNoneRipple {
                    onDismissRequest.invoke()
                }
                .clickableWithoutRipple(onDismissRequest), Alignment.Center
        ) {
            // The panel also dismisses on a tap that misses both rows. Each row is at least 50dp
            // tall (a 22dp icon plus 14dp padding above and below). The two rows, 6dp spacing and
            // 15dp of top and bottom padding therefore need at least 136dp of the fixed 168dp.
            // Scrolling is off, so anything beyond that height is clipped.
            LazyColumn(
                Modifier
                    .clickableWithoutRipple(onDismissRequest)
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .padding(top = 52.dp, end = 10.dp)
                    .height(168.dp)
                    .background(ColorProvider.unit5, TabShape(2f, 5f)),
                contentPadding = PaddingValues(vertical = 15.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                userScrollEnabled = false
            ) {
                item {
                    IconTitleRow(
                        R.drawable.main_svg_add_device, R.string.public_add_host
                    ) {
                        // Dismiss runs first, so the menu is already closing when the add-device
                        // action starts.
                        onDismissRequest.invoke()
                        addDeviceClick.invoke()
                    }
                }
                item {
                    // Both callbacks are passed through, leaving the dismiss-then-add order to the
                    // item.
                    AddGroupItem(onDismissRequest, addGroupClick)
                }
            }
        }
    }
}

@Composable
fun IconTitleRow(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    onClick: () -> Unit = {},
) {
    // clickable comes before padding, so the padded area also takes the tap.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick)
            .padding(vertical = 14.dp)
            .padding(start = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No content description, because the label beside the icon carries the meaning.
        Image(
            painterResource(id = icon),
            contentDescription = null,
            Modifier.size(22.dp)
        )
        Text(
            stringResource(id = title),
            Modifier
                .padding(start = 14.dp)
                .align(Alignment.CenterVertically)
        )
    }
}
