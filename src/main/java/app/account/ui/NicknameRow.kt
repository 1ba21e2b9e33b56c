/*
 * Composable row content that draws the user's nickname in the theme's item value style, followed
 * by an account divider.
 */
package app.account.ui

import cn.i4.frame.data.model.UserInfo
import compose.ComposeHelper
import layout.SharesDialogReceiver
import runtime.Composer
import text.TextComponents
import theme.ThemeLocals
import theme.ThemeValues
import ui.Modifier

class NicknameRow(private val userInfo: UserInfo?) : (SharesDialogReceiver, Composer, Int) -> Unit {
    override fun invoke(scope: SharesDialogReceiver, composer: Composer, changed: Int) {
        // Draws unless the changed flags masked with 81 equal 16 and the composer is skipping;
        // e.g. changed=16 while skipping jumps to the group end, while changed=0 always draws.
        if ((changed and 81) != 16 || !composer.skipping) {
            // Without user info nothing is drawn, not even the divider; a null nickname shows as
            // empty text.
            if (userInfo != null) {
                val nickName = userInfo.nickName ?: ""
                TextComponents.TextWithSpacing(
                    1, 24624, 484,
                    (composer.consume(ThemeLocals.LocalThemeValues) as ThemeValues).itemValueStyle,
                    0L, composer,
                    ComposeHelper.padding(Modifier.Companion, 0.0f, 0.0f, 10.0f, 0.0f, 11),
                    null, null, null, null,
                    nickName
                )
                AccountScreenUI.AccountDivider(composer, 0)
            }
            return
        }
        composer.skipToGroupEnd()
    }
}
