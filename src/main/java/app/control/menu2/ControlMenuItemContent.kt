/*
 * Supplies menu item content that takes a color provider, composer and changed flags, and renders
 * a close button whose click runs a MenuDismissAction built around the held MenuController.
 */
package app.control.menu2

import composeruntime.Composer
import composelayout.ColorProvider
import app.control.menu3.MenuController
import app.functions2.TernaryFunction

internal class ControlMenuItemContent(
    private val menuController: MenuController,
) : TernaryFunction<ColorProvider?, Composer?, Int, Unit> {
    /**
     * Of the bits masked by 0x51, only 0x10 may be set to skip; changed = 0x12 gives 0x10 and can
     * skip, while 0x11 gives 0x11 and renders.
     */
    override fun invoke(item: ColorProvider?, composer: Composer?, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The item argument is not used here, and each render builds a new MenuDismissAction
            // and passes zero changed flags.
            ControlMenuContent.CloseButton(
                onClick = MenuDismissAction(
                    menuController = menuController,
                ),
                composer = composer,
                `$changed` = 0,
            )
        }
    }
}
