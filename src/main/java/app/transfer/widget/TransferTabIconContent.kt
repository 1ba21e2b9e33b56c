/*
 * Draws a tab's icon, picking its on or off drawable from the selected flag, at a fixed size with
 * padding and no content description.
 */
package app.transfer.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import transfer.navigation.TransferNavItem

/**
 * 标签页图标内容。
 */
class TransferTabIconContent(
    private val selected: Boolean,
    private val tab: TransferNavItem
) {
    @Composable
    operator fun invoke() {
        // Padding precedes size, so the icon fills 28dp inside a 5dp margin, 38dp overall.
        Image(
            painter = painterResource(if (selected) tab.iconOnRes else tab.iconOffRes),
            modifier = Modifier
                .padding(5.dp)
                .size(28.dp),
            contentDescription = null
        )
    }
}
