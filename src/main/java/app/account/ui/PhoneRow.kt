/*
 * Composable row content that draws the login phone number, spaced out by TextFormatter, in the
 * theme's item value style with a padding value of 18.
 */
package app.account.ui

import cn.i4.frame.data.database.tab.LoginInfoTable
import compose.ComposeHelper
import format.TextFormatter
import layout.SharesDialogReceiver
import runtime.Composer
import text.TextComponents
import theme.ThemeLocals
import theme.ThemeValues
import ui.Modifier

class PhoneRow(private val loginInfo: LoginInfoTable?) : (SharesDialogReceiver, Composer, Int) -> Unit {
    override fun invoke(scope: SharesDialogReceiver, composer: Composer, changed: Int) {
        // Jumps to the group end only when changed masked with 81 equals 16 and the composer is
        // skipping; any other case draws.
        if ((changed and 81) != 16 || !composer.skipping) {
            // Without login info nothing is drawn, and this row draws no divider.
            if (loginInfo != null) {
                val s = loginInfo.phone
                // A null phone skips formatting and is shown as empty text.
                val displayPhoneForCurrentLanguage = s?.let { TextFormatter.formatWithSpacing(it) }
                TextComponents.TextWithSpacing(
                    0, 48, 500,
                    (composer.consume(ThemeLocals.LocalThemeValues) as ThemeValues).itemValueStyle,
                    0L, composer,
                    ComposeHelper.padding(Modifier.Companion, 0.0f, 0.0f, 18.0f, 0.0f, 11),
                    null, null, null, null,
                    displayPhoneForCurrentLanguage ?: ""
                )
            }
            return
        }
        composer.skipToGroupEnd()
    }
}
