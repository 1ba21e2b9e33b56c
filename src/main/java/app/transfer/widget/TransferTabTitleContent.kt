/*
 * Renders a tab's title from its string resource, coloured by whether the tab is selected, centred
 * and in the theme's small title style.
 */
package app.transfer.widget

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import transfer.navigation.TransferNavItem

/**
 * 标签页标题内容。
 */
class TransferTabTitleContent(
    private val tab: TransferNavItem,
    private val selected: Boolean,
    private val selectedTitleColor: Color,
    private val unselectedTitleColor: Color
) {
    @Composable
    operator fun invoke() {
        // Both colours come from the caller; the selected flag only decides which one shows.
        Text(
            text = stringResource(tab.titleRes),
            color = if (selected) selectedTitleColor else unselectedTitleColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall
        )
    }
}
