package app.devicecontrol.ui

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import background.CoroutineUtils
import base.LoginManageAction
import app.functions2.BinaryFunction
import graphics.AlphaKt
import graphics.ColorPalette
import helpers.ComposeHelper
import layout.Arrangements
import layout.ButtonDefaults
import layout.SizeModifiers
import lazylist.ListColumns
import measure.ComposeModifierUtil
import node.ComposeNode
import app.core.ComposeNodeHelper
import app.core.StringHelper
import runtime.ComposeDefaults
import runtime.Composer
import runtime.ComposerImpl
import runtime.NodeApplier
import support.Lambda
import app.theme.SharedState
import app.theme.UnitValues
import app.ui.state.TitleBarKt
import ui.Alignment
import ui.Modifier
import unit.ComposerRef
import unit.ComposerStack
import units.ComposeSetterKt

/**
 * Builds the device-add page: a vertical column with a background, holding the title bar and then
 * a list of the title and button items.
 */
fun DeviceAddScreen(composer: Composer, changed: Int) {
    var composer: ComposerImpl = composer.startRestartGroup(667511612)
    // Skips only when no changed flags are set and the composer allows skipping.
    if (changed == 0 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        var typography: ComposeDefaults.ThemeScope = ComposeDefaults.themeScope
        val modifierCompanion = Modifier.Empty.INSTANCE
        val modifier = CoroutineUtils.background(
            modifierCompanion,
            (composer.consume(SharedState.defaultState) as UnitValues).getBackground(),
            ColorPalette.defaultShape
        )

        // 纵向布局节点：先创建或复用节点，再写入测量策略、密度、布局方向和视图配置
        composer.startReplaceableGroup(-483455358)
        val measurePolicy = ButtonDefaults.measurePolicy(Arrangements.top, Alignment.Presets.start, composer)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(LocalDensity) as ComposerStack
        val layoutDirection = composer.consume(LocalLayoutDirection) as ComposerRef
        val viewConfiguration = composer.consume(LocalViewConfiguration) as ViewConfiguration
        val factory = ComposeNode.Callbacks.factory
        val skippableUpdate = ComposeModifierUtil.materialize(modifier)
        // The layout node needs a NodeApplier, so any other applier stops composition at this
        // point.
        if (composer.applier !is NodeApplier) {
            ComposeHelper.invalidApplier()
            throw NullPointerException()
        }
        composer.startNode()
        // Creates a new node on first insertion and reuses the existing node on later
        // compositions.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        // Reuse is cleared before the setters run, so they always write to the current node.
        composer.reusing = false
        // Measure policy, density, layout direction and view configuration are written to the node
        // after startNode and before beginContent; the children rely on these values.
        ComposeSetterKt.set(composer, measurePolicy, ComposeNode.Callbacks.setMeasurePolicy)
        ComposeSetterKt.set(composer, density, ComposeNode.Callbacks.setDensity)
        ComposeSetterKt.set(composer, layoutDirection, ComposeNode.Callbacks.setLayoutDirection)
        StringHelper.beginContent(
            0, skippableUpdate,
            ComposeNodeHelper.applyUpdate(composer, viewConfiguration, ComposeNode.Callbacks.setViewConfiguration, composer),
            composer, 2058660585
        )

        // 标题栏
        TitleBarKt.titleBar(
            null, false, null, 0f,
            AlphaKt.defaultColor,
            AlphaKt.defaultColor, 0, false, null, null, null, composer, 221184, 0, 1999
        )
        // 列表内容
        ListColumns.show(
            SizeModifiers.fillMaxWidth(modifierCompanion, 1.0f),
            null, null, false, null,
            Alignment.Presets.center, null, false, DeviceAddListContent, composer,
            100859910, 0xde
        )
        // Closes the content and the node opened by beginContent and startNode; these calls must
        // stay paired.
        StringHelper.endContent(composer, false, true, false, false)
    }

    // A null scope means there is nothing to restart; otherwise the scope is told how to recompose
    // this screen.
    composer.endRestartGroup()?.let {
        it.updateScope = ScreenRecompose(changed)
    }
}

/**
 * Sets bit 1 of the captured flags before the screen composes again.
 */
private fun ScreenRecompose(changed: Int): BinaryFunction {
    return object : Lambda(2), BinaryFunction {
        override fun invoke(innre: Any, p1: Any): Any {
            val composer = innre as Composer
            (p1 as Number).toInt()
            DeviceAddScreen(composer, ComposeHelper.updateChangedFlags(changed or 1))
            return LoginManageAction.INSTANCE
        }
    }
}

/**
 * Composes the screen with zero changed flags, so the screen never skips when called from here.
 */
fun DeviceAddScreenPreview(composer: Composer, changed: Int) {
    var composer: ComposerImpl = composer.startRestartGroup(-1434591025)
    if (changed == 0 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        var typography: ComposeDefaults.ThemeScope = ComposeDefaults.themeScope
        DeviceAddScreen(composer, 0)
    }

    composer.endRestartGroup()?.let {
        it.updateScope = FooterRecompose(changed)
    }
}

private fun FooterRecompose(changed: Int): BinaryFunction {
    return object : Lambda(2), BinaryFunction {
        override fun invoke(innre: Any, p1: Any): Any {
            val composer = innre as Composer
            (p1 as Number).toInt()
            DeviceAddScreenPreview(composer, ComposeHelper.updateChangedFlags(changed or 1))
            return LoginManageAction.INSTANCE
        }
    }
}
