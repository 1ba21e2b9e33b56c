/*
 * Material switch that reports taps without passing a value.
 */
package app.ui.widget

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A switch that reports each tap; the caller flips [checked]. */
@Composable
fun AppSwitch(
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: () -> Unit,
) {
    // Switch's new value is dropped, so the caller works out the next state from checked.
    Switch(checked = checked, onCheckedChange = { onCheckedChange() }, modifier = modifier)
}
