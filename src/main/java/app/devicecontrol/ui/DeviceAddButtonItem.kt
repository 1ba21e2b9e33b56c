package app.devicecontrol.ui

import base.LoginManageAction
import app.device.ui.OpenDownloadPageAction
import app.functions2.TernaryFunction
import lazylist.ItemScope
import runtime.ComposeDefaults
import runtime.Composer
import support.Lambda

/**
 * 设备添加页面按钮项
 */
object DeviceAddButtonItem : Lambda(3), TernaryFunction {
    /**
     * Has the same argument order as the title item: item scope, composer and changed flags.
     */
    override fun apply(innre: Any, p1: Any, p2: Any): Any {
        val item: ItemScope = innre as ItemScope
        var composer: Composer = p1 as Composer
        var changed: Int = (p2 as Number).toInt()
        // Skips when the flags show no change and the composer is skipping, so the download-page
        // content is not rebuilt.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            var typography: ComposeDefaults.ThemeScope = ComposeDefaults.themeScope
            // Passes the composer through so that the action composes inside this item's group.
            OpenDownloadPageAction.show(true, composer, 0x6, 0x0)
        }
        return LoginManageAction.INSTANCE
    }
}
