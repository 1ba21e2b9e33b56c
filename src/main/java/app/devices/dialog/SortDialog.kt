/*
 * Shows a bottom sheet where the user picks a device sort key (name or time) and a direction, then
 * confirms. The caller owns the current key and direction and passes them in as sortMode and
 * sortOrder; each tap on a key reports the proposed key and direction through sortWayChange. The
 * confirm button then closes the sheet and runs confirmClick. Local remembered flags hold the
 * arrow direction for each key, and they are re-synced from sortOrder whenever the content
 * recomposes.
 */
package app.devices.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.color.AppTheme
import app.comparators.DeviceSortType
import cn.i4.remote.R
import ui.dialog.AnimatedBottomDialog
import ui.modifier.backgroundBackgroundShape5
import ui.modifier.backgroundBorder

/**
 * sortOrder is the direction flag for the active key: true draws the up arrow and false the down
 * arrow. sortWayChange gets the tapped key and the direction it should use, and confirmClick gets
 * no arguments.
 */
@Composable
fun SortDialog(
    dialogEnable: Boolean,
    sortMode: DeviceSortType,
    sortOrder: Boolean,
    onDismissRequest: () -> Unit = {},
    sortWayChange: (DeviceSortType, Boolean) -> Unit,
    confirmClick: () -> Unit = {}
) {
    // visible and onDismissRequest go straight to the sheet, so showing and hiding it is
    // controlled entirely by dialogEnable from the caller.
    AnimatedBottomDialog(
            visible = dialogEnable,
            onDismissRequest = onDismissRequest,
            content = {
                // Arrow direction per sort key; only the active key follows the current order
                val nameSelected = remember { mutableStateOf(false) }
                val timeSelected = remember { mutableStateOf(false) }
                if (sortMode== DeviceSortType.Name){
                    // This assignment runs on every recomposition, so the active key's flag always
                    // falls back to the caller's sortOrder. If a tap flips the flag but the caller
                    // does not pass a new sortOrder, the recomposition caused by that flip sets
                    // the arrow back.
                    nameSelected.value=sortOrder
                }

                if (sortMode== DeviceSortType.Time){
                    // The Time flag follows the same rule. The flag of the inactive key is not
                    // touched here and keeps whatever value it last held.
                    timeSelected.value=sortOrder
                }

                Text(
                        text = stringResource(id = R.string.home_group_sort),
                        color = AppTheme.colors.textPrimary,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 36.dp, top = 36.dp)
                )
                Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 36.dp)
                            .padding(top = 30.dp)
                ) {
                    Row(
                            modifier = Modifier
                                .weight(1f)
                                .backgroundBorder(
                                        if (sortMode == DeviceSortType.Name) AppTheme.colors.accentBackground else Color.Transparent,
                                        if (sortMode == DeviceSortType.Name) AppTheme.colors.accent else Color.Transparent
                                )
                                .clickable {
                                    // Direction flips only when the tapped key is already active.
                                    // Tapping the inactive key switches the key but keeps that
                                    // key's stored flag, which starts out false.
                                    if (sortMode == DeviceSortType.Name) {
                                        nameSelected.value = !nameSelected.value
                                    }
                                    // Example: with Name active and sortOrder true, a tap flips
                                    // nameSelected to false and sends (Name, false). With Time
                                    // active and nameSelected never set, a tap on Name sends
                                    // (Name, false).
                                    sortWayChange(DeviceSortType.Name, nameSelected.value)
                                },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                                text = stringResource(id = R.string.home_group_sort_name),
                                color = if (sortMode == DeviceSortType.Name) AppTheme.colors.accent else AppTheme.colors.textSecondary,
                                fontWeight = FontWeight.Normal,
                                modifier = Modifier
                                    .padding(vertical = 12.dp)
                                    .padding(end = 18.dp)
                        )
                        Image(
                                painter = painterResource(id = (if (sortMode == DeviceSortType.Name) {
                                    // Only the active key shows a direction arrow, chosen from its
                                    // local flag.
                                    if (nameSelected.value) R.drawable.main_svg_sort_up else R.drawable.main_svg_sort_dow
                                } else {
                                    // The inactive key shows the neutral icon, whatever its stored
                                    // flag holds.
                                    R.drawable.main_svg_sort_def
                                })),
                                contentDescription = null,
                                modifier = Modifier.size(18.dp)
                        )
                    }
                    Spacer(modifier = Modifier.width(28.dp))
                    Row(
                            modifier = Modifier
                                .weight(1f)
                                .backgroundBorder(
                                        if (sortMode == DeviceSortType.Time) AppTheme.colors.accentBackground else Color.Transparent,
                                        if (sortMode == DeviceSortType.Time) AppTheme.colors.accent else Color.Transparent
                                )
                                .clickable {
                                    // This mirrors the Name button. A tap on the active Time key
                                    // flips its flag, and a tap while Name is active only requests
                                    // a switch to Time.
                                    if (sortMode == DeviceSortType.Time) {
                                        timeSelected.value = !timeSelected.value
                                    }
                                    // Example: with Time active and sortOrder false, timeSelected
                                    // becomes true and (Time, true) is sent. With Name active, the
                                    // call sends Time with timeSelected unchanged.
                                    sortWayChange(DeviceSortType.Time, timeSelected.value)
                                },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                                text = stringResource(id = R.string.home_group_sort_time),
                                color = if (sortMode == DeviceSortType.Time) AppTheme.colors.accent else AppTheme.colors.textSecondary,
                                fontWeight = FontWeight.Normal,
                                modifier = Modifier
                                    .padding(vertical = 12.dp)
                                    .padding(end = 18.dp)
                        )
                        Image(
                                painter = painterResource(id = (if (sortMode == DeviceSortType.Time) {
                                    if (timeSelected.value) R.drawable.main_svg_sort_up else R.drawable.main_svg_sort_dow
                                } else {
                                    R.drawable.main_svg_sort_def
                                })),
                                contentDescription = null,
                                modifier = Modifier.size(18.dp)
                        )
                    }
                }
                Text(
                        text = stringResource(id = R.string.public_enter),
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 28.dp, bottom = 50.dp)
                            .padding(horizontal = 36.dp)
                            .clickable {
                                // The dismiss request runs before confirmClick. Since confirmClick
                                // carries no selection, the caller must already have stored the
                                // choice from earlier sortWayChange calls.
                                onDismissRequest()
                                confirmClick()
                            }
                            .backgroundBackgroundShape5(Color.Transparent)
                            .padding(vertical = 16.dp)
                )

            }
    )
}
