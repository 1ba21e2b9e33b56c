/*
 * Builds a dialog-style vertical layout: an optional content slot, a full-width divider, then a
 * second column that spaces up to three tappable rows evenly. invoke receives a composer and a
 * change mask. It either skips the whole group or emits two nested column nodes, each set up from
 * density, layout direction and view configuration read from composition locals. Each non-null
 * button slot becomes a full-width, 60-high, centered box whose click runs the matching callback.
 * Every group or node start is matched by an end in reverse order, so the emitted structure stays
 * balanced whichever slots are null.
 */
package ui.dialog

import app.core.ComposeNodeHelper
import compose.ComposeUpdateHelper

import foundation.BoxMeasure
import foundation.ButtonDefaults
import foundation.ColumnArrangement
import foundation.ColumnScope
import foundation.ColumnScopeInstance
import foundation.SizeModifiers

import material.Divider

import runtime.ComposableSingletons
import runtime.Composer
import runtime.ComposerHolder
import runtime.SkippableUpdater

import ui.Alignment
import ui.Modifier

import helpers.ComposeSetterKt

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration

import unit.Density
import unit.LayoutDirection

import node.ComposeNode

import theme.Colors
import theme.ThemeLocals

import app.remote.modifier.ClickModifiers

import core.Unit

import layout.ComposeModifierUtil

import checks.ApplierChecks

import app.functions2.BinaryFunction
import app.functions2.NullaryFunction
import app.functions2.TernaryFunction

import lambdas.Lambda

/**
 * Holds the slot lambdas and click callbacks used by one invocation; dirty1 is used only to derive
 * the flags passed to the content slot. A null button slot drops its row, and for the center and
 * bottom rows also the divider above it, but its click callback is still held.
 */
class ThreeButtonContent(
        private val content: TernaryFunction<ColumnScope, Composer, Int, Unit>?,
        private val dirty1: Int,
        private val buttonTop: TernaryFunction<ColumnScope, Composer, Int, Unit>?,
        private val buttonCenter: TernaryFunction<ColumnScope, Composer, Int, Unit>?,
        private val buttonBottom: TernaryFunction<ColumnScope, Composer, Int, Unit>?,
        private val onButtonTopClick: NullaryFunction<Unit>,
        private val onButtonCenterClick: NullaryFunction<Unit>,
        private val onButtonBottomClick: NullaryFunction<Unit>,
) : Lambda(2), BinaryFunction<Composer, Int, Unit> {

    /**
     * Returns Unit on both paths. The skip check must run before any group is opened. With changed
     * = 2, 2 and 0xb is 2, so skipping happens if the composer reports it is skipping; with
     * changed = 3, 3 and 0xb is 3, so the layout is always emitted.
     */
    override fun invoke(composer: Composer, changed: Int): Unit {
        // Nothing changed and the composer may skip this group
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return Unit.INSTANCE
        }
        val emptyHolder: ComposableSingletons.ComposerEmptyHolderType = ComposableSingletons.EMPTY_HOLDER
        // Fields are read once into locals, so every branch below works on the same values.
        val contentSlot = this.content
        val dirty = dirty1
        val topButton = this.buttonTop
        val centerButton = this.buttonCenter
        val bottomButton = this.buttonBottom
        val onTopClick = this.onButtonTopClick
        val onCenterClick = this.onButtonCenterClick
        val onBottomClick = this.onButtonBottomClick
        // Outer column
        composer.startReplaceableGroup(-483455358)
        val modifier = Modifier.Empty.INSTANCE
        val arrangement = ColumnArrangement.TOP
        val horizontalAlignment = Alignment.Defaults.START
        // The outer column stacks children from the top and aligns them to the start edge; its
        // measure policy is obtained through the composer.
        val columnMeasure = ButtonDefaults.columnMeasurePolicy(arrangement, horizontalAlignment, composer)
        composer.startReplaceableGroup(-1323940314)
        val compositionLocalDensity = LocalDensity
        // Density, layout direction and view configuration are consumed here and written into the
        // new node below; the inner column and each button box consume them again rather than
        // reusing these values.
        val density = composer.consume(compositionLocalDensity) as Density
        val compositionLocalLayoutDirection = LocalLayoutDirection
        val layoutDirection = composer.consume(compositionLocalLayoutDirection) as LayoutDirection
        val compositionLocalViewConfiguration = LocalViewConfiguration
        val view = composer.consume(compositionLocalViewConfiguration) as ViewConfiguration
        val nodeFactory = ComposeNode.Defaults.FACTORY
        val materializer = ComposeModifierUtil.materializerOf(modifier)
        // The applier must be a ComposerHolder before a node is created or reused; otherwise
        // ApplierChecks.invalidApplier is called.
        if (composer.applier() !is ComposerHolder) {
            ApplierChecks.invalidApplier()
        }
        composer.startReusableNode()
        // When inserting, a fresh node comes from the shared factory; otherwise the existing node
        // at this position is reused, so the order in which nodes are emitted must not change
        // between calls.
        if (composer.isInserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        // Reuse stays disabled while the setters write measure policy, density, layout direction
        // and view configuration; the inner nodes re-enable it before applying their modifier
        // materializer.
        composer.disableReusing()
        val setMeasurePolicy = ComposeNode.Defaults.SET_MEASURE_POLICY
        ComposeSetterKt.set(composer, columnMeasure, setMeasurePolicy)
        val setDensity = ComposeNode.Defaults.SET_DENSITY
        ComposeSetterKt.set(composer, density, setDensity)
        val setLayoutDirection = ComposeNode.Defaults.SET_LAYOUT_DIRECTION
        ComposeSetterKt.set(composer, layoutDirection, setLayoutDirection)
        val setViewConfiguration = ComposeNode.Defaults.SET_VIEW_CONFIGURATION
        // For the outer column, the view configuration, its setter, the materializer and a group
        // key are passed to helper calls instead of the separate set and apply steps the inner
        // nodes use.
        ComposeNodeHelper.materializeAndStartGroup(0, materializer, ComposeUpdateHelper.finishUpdates(composer, view, setViewConfiguration, composer), composer, 2058660585)
        // This one scope instance is passed to the content slot and to every button slot,
        // including the buttons drawn inside a box.
        val columnScopeInstance = ColumnScopeInstance.INSTANCE
        // Optional content above the buttons
        composer.startReplaceableGroup(-1547755336)
        // A null content slot emits nothing, but its group is still opened and closed so later
        // groups keep their positions.
        if (contentSlot != null) {
            // The flags are dirty shifted left by three, masked with 112, then combined with 6;
            // for dirty = 5 that is 40, masked to 32, giving 38.
            contentSlot.apply(columnScopeInstance, composer, ((dirty shl 3) and 112) or 6)
        }
        composer.endReplaceableGroup()
        // This divider is always drawn, full width and 0.6 thick in the theme's divider color, so
        // it separates the content from the buttons even when content is null.
        val dividerModifier = SizeModifiers.fillMaxWidth(modifier, 1f)
        val localColors = ThemeLocals.LOCAL_COLORS
        val colors = composer.consume(localColors) as Colors
        val dividerColor = colors.dividerColor()
        val thickness = 0.6f
        Divider(dividerModifier, dividerColor, thickness, 0.0f, composer, 390, 8)
        // Column holding the buttons
        val spaceEvenly = ColumnArrangement.SPACE_EVENLY
        val horizontalAlignment2 = Alignment.Defaults.CENTER_HORIZONTALLY
        // The button column fills the width, spaces its rows evenly and centers them horizontally;
        // its modifier goes through wrapModifier before it is materialized.
        val buttonColumnModifier = ComposeSetterKt.wrapModifier(SizeModifiers.fillMaxWidth(modifier, 1f))
        composer.startReplaceableGroup(-483455358)
        val columnMeasure2 = ButtonDefaults.columnMeasurePolicy(spaceEvenly, horizontalAlignment2, composer)
        composer.startReplaceableGroup(-1323940314)
        val density2 = composer.consume(compositionLocalDensity) as Density
        val layoutDirection2 = composer.consume(compositionLocalLayoutDirection) as LayoutDirection
        val view2 = composer.consume(compositionLocalViewConfiguration) as ViewConfiguration
        val materializer2 = ComposeModifierUtil.materializerOf(buttonColumnModifier)
        if (composer.applier() !is ComposerHolder) {
            ApplierChecks.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.isInserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        ComposeSetterKt.set(composer, columnMeasure2, setMeasurePolicy)
        ComposeSetterKt.set(composer, density2, setDensity)
        ComposeSetterKt.set(composer, layoutDirection2, setLayoutDirection)
        ComposeSetterKt.set(composer, view2, setViewConfiguration)
        composer.enableReusing()
        // The materializer is applied through a SkippableUpdater only after reuse is re-enabled;
        // the group that then opens holds all the rows and dividers below.
        materializer2.apply(SkippableUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        // Top button
        composer.startReplaceableGroup(-383901673)
        // The top row has no divider of its own; the divider above the button column already
        // separates it from the content.
        if (topButton != null) {
            // Full width, height 60, then a ripple click that runs onTopClick; the trailing
            // arguments false, 0L, false, 254 are identical for all three rows.
            val topButtonModifier = ClickModifiers.clickWithRipple(
                    SizeModifiers.height(
                            SizeModifiers.fillMaxWidth(modifier, 1f),
                            60,
                    ),
                    onTopClick,
                    false,
                    0L,
                    false,
                    254)
            val centerAlignment = Alignment.Defaults.CENTER
            composer.startReplaceableGroup(733328855)
            // The box policy centers the button slot's content inside the 60-high row.
            val boxMeasure = BoxMeasure.measurePolicy(centerAlignment, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val density3 = composer.consume(compositionLocalDensity) as Density
            val layoutDirection3 = composer.consume(compositionLocalLayoutDirection) as LayoutDirection
            val view3 = composer.consume(compositionLocalViewConfiguration) as ViewConfiguration
            val materializer3 = ComposeModifierUtil.materializerOf(topButtonModifier)
            if (composer.applier() !is ComposerHolder) {
                ApplierChecks.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            ComposeSetterKt.set(composer, boxMeasure, setMeasurePolicy)
            ComposeSetterKt.set(composer, density3, setDensity)
            ComposeSetterKt.set(composer, layoutDirection3, setLayoutDirection)
            ComposeSetterKt.set(composer, view3, setViewConfiguration)
            composer.enableReusing()
            materializer3.apply(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // The slot gets fixed flags 6, independent of changed or dirty.
            topButton.apply(columnScopeInstance, composer, 6)
            composer.endReplaceableGroup()
            // Ends the reusable box node, then the two groups opened before the measure policy and
            // the locals, in reverse order.
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        composer.endReplaceableGroup()
        // Divider before the center button
        composer.startReplaceableGroup(-383901211)
        // Drawn only when a center row follows. With top present and center null, no divider
        // appears here, so top and bottom are separated only by the bottom row's divider.
        if (centerButton != null) {
            Divider(
                    SizeModifiers.fillMaxWidth(modifier, 1f),
                    (composer.consume(localColors) as Colors).dividerColor(),
                    thickness,
                    0.0f,
                    composer, 390, 8)
        }
        composer.endReplaceableGroup()
        // Center button
        composer.startReplaceableGroup(-383900853)
        if (centerButton != null) {
            // Same row shape as the top row, but clicking runs onCenterClick.
            val centerButtonModifier = ClickModifiers.clickWithRipple(
                    SizeModifiers.height(
                            SizeModifiers.fillMaxWidth(modifier, 1f),
                            60,
                    ),
                    onCenterClick,
                    false,
                    0L,
                    false,
                    254)
            val centerAlignment2 = Alignment.Defaults.CENTER
            composer.startReplaceableGroup(733328855)
            val boxMeasure2 = BoxMeasure.measurePolicy(centerAlignment2, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val density4 = composer.consume(compositionLocalDensity) as Density
            val layoutDirection4 = composer.consume(compositionLocalLayoutDirection) as LayoutDirection
            val view4 = composer.consume(compositionLocalViewConfiguration) as ViewConfiguration
            val materializer4 = ComposeModifierUtil.materializerOf(centerButtonModifier)
            if (composer.applier() !is ComposerHolder) {
                ApplierChecks.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            ComposeSetterKt.set(composer, boxMeasure2, setMeasurePolicy)
            ComposeSetterKt.set(composer, density4, setDensity)
            ComposeSetterKt.set(composer, layoutDirection4, setLayoutDirection)
            ComposeSetterKt.set(composer, view4, setViewConfiguration)
            composer.enableReusing()
            materializer4.apply(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // Like the top slot, the center slot gets the column scope and fixed flags 6.
            centerButton.apply(columnScopeInstance, composer, 6)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        composer.endReplaceableGroup()
        // Divider before the bottom button
        composer.startReplaceableGroup(-383900388)
        // Drawn only when a bottom row follows. With top and center both null, this divider sits
        // directly under the one above the column, so two dividers precede the bottom row.
        if (bottomButton != null) {
            Divider(
                    SizeModifiers.fillMaxWidth(modifier, 1f),
                    (composer.consume(localColors) as Colors).dividerColor(),
                    thickness,
                    0.0f,
                    composer, 390, 8)
        }
        composer.endReplaceableGroup()
        // Bottom button
        composer.startReplaceableGroup(-1547753119)
        if (bottomButton != null) {
            // Same row shape again; clicking runs onBottomClick.
            val bottomButtonModifier = ClickModifiers.clickWithRipple(
                    SizeModifiers.height(
                            SizeModifiers.fillMaxWidth(modifier, 1f),
                            60,
                    ),
                    onBottomClick,
                    false,
                    0L,
                    false,
                    254)
            val centerAlignment3 = Alignment.Defaults.CENTER
            composer.startReplaceableGroup(733328855)
            val boxMeasure3 = BoxMeasure.measurePolicy(centerAlignment3, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val density5 = composer.consume(compositionLocalDensity) as Density
            val layoutDirection5 = composer.consume(compositionLocalLayoutDirection) as LayoutDirection
            val view5 = composer.consume(compositionLocalViewConfiguration) as ViewConfiguration
            val materializer5 = ComposeModifierUtil.materializerOf(bottomButtonModifier)
            if (composer.applier() !is ComposerHolder) {
                ApplierChecks.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            ComposeSetterKt.set(composer, boxMeasure3, setMeasurePolicy)
            ComposeSetterKt.set(composer, density5, setDensity)
            ComposeSetterKt.set(composer, layoutDirection5, setLayoutDirection)
            ComposeSetterKt.set(composer, view5, setViewConfiguration)
            composer.enableReusing()
            materializer5.apply(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // The bottom slot is composed last, inside its own centered box.
            bottomButton.apply(columnScopeInstance, composer, 6)
            composer.endReplaceableGroup()
            // Closes the bottom box node and its two surrounding groups, matching the top and
            // center rows.
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        composer.endReplaceableGroup()
        // Close the button column and the outer column
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        // Unit is returned only after every group and node opened above has been closed.
        return Unit.INSTANCE
    }
}
