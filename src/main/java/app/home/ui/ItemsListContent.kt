/*
 * Composable body for an indexed list that draws a MineItemRow for items[i], using the Compose
 * changed bits to skip unneeded work.
 */
package app.home.ui

import OooOo0O.o00OO000
import androidx.compose.runtime.Composer
import app.settings.menu.SettingMenuItem

class ItemsListContent(private val items: List<SettingMenuItem>) : (o00OO000, Int, Composer, Int) -> Unit {
    override fun invoke(scope: o00OO000, i: Int, composer: Composer, changed: Int) {
        var i2 = changed
        // Bits under mask 14 describe scope; when they are unset, composer.changed decides, with 4
        // meaning changed and 2 meaning same.
        if ((i2 and 14) == 0) {
            i2 = i2 or if (composer.changed(scope)) 4 else 2
        }
        if ((i2 and 112) == 0) {
            i2 = i2 or if (composer.changed(i)) 32 else 16
        }
        // When both scope and index are marked unchanged and the composer is skipping, the
        // previous output is kept.
        if ((i2 and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            MineItemRow(items[i], composer, ((i2 and 14) shr 3) and 14)
        }
    }
}
