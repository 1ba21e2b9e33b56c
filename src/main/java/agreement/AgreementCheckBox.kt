/*
 * Draws the agreement tick as a fixed 16 dp image that shows the selected or unselected drawable
 * according to [checked]. It has no click handling of its own, so the caller owns the checked
 * state and toggles it.
 */
package agreement

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.i4.remote.R

/** The agreement tick in front of "I have read and agree to the"; [gap] dp to the label. */
@Composable
fun AgreementCheckBox(checked: Boolean, gap: Int) {
    Image(
        painter = painterResource(if (checked) R.drawable.public_svg_select else R.drawable.public_svg_select_not),
        contentDescription = null,
        modifier = Modifier.padding(end = gap.dp).size(16.dp)
    )
}
