/*
 * Two composables for the device-code field: an arrow toggle and the list it opens. Neither holds
 * state: the expanded flag, the saved QuickInfo list and every click handler come from the caller,
 * so a tap changes nothing on screen until the caller recomposes them with new values.
 */
package app.dropdown

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import cn.i4.frame.data.mmkv.QuickInfo
import cn.i4.remote.R

/** Arrow at the end of the device-code field that opens or closes the saved-codes list; hidden when nothing is saved. */
@Composable
fun DropdownToggle(expand: Boolean, visible: Boolean, onClick: () -> Unit) {
    // Returns before composing anything, so a hidden arrow takes no space.
    if (!visible) return
    // Turned 180 degrees while expanded; size comes before clickable and padding, so the whole
    // 36dp box takes taps and the icon draws in the inner 24dp.
    Image(
        painter = painterResource(R.drawable.public_svg_expand_bottom),
        contentDescription = null,
        modifier = Modifier
            .size(36.dp)
            .rotate(if (expand) 180f else 0f)
            .clickable(onClick = onClick)
            .padding(6.dp)
    )
}

/** The saved quick-connect codes under the device-code field: tap one to fill both fields, or delete it. */
@Composable
fun ExpandableDropdown(
    isExpand: Boolean,
    list: List<QuickInfo>,
    onItemClick: (QuickInfo) -> Unit,
    deleteItem: (String) -> Unit,
) {
    // Nothing is composed when collapsed or with no saved codes.
    if (!isExpand || list.isEmpty()) return
    val colors = LocalAppColors.current
    // heightIn caps it at 240dp, five 48dp rows, beyond which the list scrolls.
    LazyColumn(
        Modifier
            .padding(top = 60.dp, start = 28.dp, end = 28.dp)
            .fillMaxWidth()
            .heightIn(max = 240.dp)
            .background(colors.background, RoundedCornerShape(12.dp))
    ) {
        items(list) { quickInfo ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clickable(onClick = QuickItemClickAction(onItemClick, quickInfo))
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Codes are grouped by three: 123456789 shows as 123 456 789, and a short tail
                // such as 1234 as 123 4.
                Text(
                    text = quickInfo.deviceCode.chunked(3).joinToString(" "),
                    color = colors.unit2,
                    fontSize = 16.sp,
                    modifier = Modifier.weight(1f)
                )
                // A tap here deletes rather than fills, since the icon's own clickable takes it.
                Image(
                    painter = painterResource(R.drawable.public_svg_delete_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable { deleteItem(quickInfo.deviceCode) }
                )
            }
        }
    }
}
