package app.account.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Item contents that only draw the account divider.
 */
object ItemComposables {
    /**
     * Both item slots currently draw only the divider, so they render identically.
     */
    val itemContentPrimary: @Composable RowScope.() -> Unit =
        {
            AccountDivider()
        }

    val itemContentSecondary: @Composable RowScope.() -> Unit =
        {
            AccountDivider()
        }
}
