package app.devicecontrol.ui

import base.LoginManageAction
import app.functions2.TernaryFunction
import helpers.ComposeHelper
import lazylist.ItemScope
import material.Texts
import runtime.ComposeDefaults
import runtime.Composer
import support.Lambda
import text.DelayUtils
import app.theme.SharedState
import app.theme.UnitValues
import ui.Modifier
import units.ComposeSetterKt

/**
 * 设备添加页面标题项
 */
object DeviceAddTitleItem : Lambda(3), TernaryFunction {
    /**
     * Runs inside a lazy list item; the three arguments are the item scope, the composer and the
     * changed-flags bitmask, in that order.
     */
    override fun apply(innre: Any, p1: Any, p2: Any): Any {
        val item: ItemScope = innre as ItemScope
        var composer: Composer = p1 as Composer
        var changed: Int = (p2 as Number).toInt()
        // Skips only when the flags report unchanged inputs and the composer allows skipping;
        // otherwise the title is composed again.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            var typography: ComposeDefaults.ThemeScope = ComposeDefaults.themeScope
            var tv = Modifier.Empty.INSTANCE
            // 获取当前单位值
            var value: UnitValues = composer.consume(SharedState.defaultState) as UnitValues
            // 获取单位2
            var color: Long = value.getUnit2()
            // The text colour comes from the current UnitValues state, so a change in that state
            // recomposes the title.
            Texts.text(ComposeHelper.stringResource(cn.i4.remote.R.string.control_device_add_title, composer),
                ComposeHelper.padding(tv, 0.0f, 50, 0.0f, 0.0f, 13), color, ComposeSetterKt.sp(18),
                null, null, null,
                0L, null, null,
                0L, 0, false,
                0, 0, null,
                DelayUtils.EMPHASIS, composer, 3120, 1572864, 65520
            )
        }
        return LoginManageAction.INSTANCE
    }
}
