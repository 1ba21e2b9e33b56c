/*
 * Draws one icon-and-title row of the add menu, with a click object built from the two callbacks.
 */
package app.devices.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.i4.remote.R

/** The "add group" row of the add menu; a tap dismisses the menu, then starts adding a group. */
@Composable
fun AddGroupItem(onDismissRequest: () -> Unit, addGroupClick: () -> Unit) {
    // Remembered per callback pair, so recompositions reuse the same click object.
    val onClick = remember(onDismissRequest, addGroupClick) { DismissAndAddGroupClick(onDismissRequest, addGroupClick) }
    IconTitleRow(R.drawable.main_svg_add_group, R.string.public_add_group, onClick)
}
