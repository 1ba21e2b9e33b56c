/*
 * Builds a dialog's lower body by driving the Composer directly: a column holds the optional
 * content, a full-width divider, and a row of up to two clickable, equally weighted button boxes
 * with a thin separator between them. invoke is the only entry point, and it reads the constructor
 * fields each time it runs. The column, the row and each box follow the same steps: open groups,
 * build a measure policy, read density, layout direction and view configuration from composition
 * locals, create or reuse the node, write those values into it, run the modifier's materializer,
 * emit children, then close everything in reverse order. Each optional part gets its own
 * replaceable group even when that part is null, so the sequence of groups stays the same across
 * recompositions. The node constructor and setter operations are fetched once and shared by all
 * nodes.
 */
package ui.dialog

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration

import composehelpers.ContentHelpers
import composehelpers.UpdaterHelpers

import core.Unit

import drawing.Backgrounds

import app.functions2.BinaryFunction
import app.functions2.NullaryFunction
import app.functions2.TernaryFunction

import interaction.Clickables

import lambda.Lambda

import layout.Arrangements
import layout.BoxMeasurePolicies
import layout.ColumnMeasurePolicies
import layout.ColumnScope
import layout.ColumnScopeInstance
import layout.RowMeasurePolicies
import layout.RowScope
import layout.RowScopeInstance
import layout.SizeModifiers

import layoutnode.LayoutNodes

import material.Dividers

import node.UiNode

import runtime.Applier
import runtime.Composer
import runtime.SkippableUpdater

import support.ComposeSupport

import theme.ThemeLocals

import ui.Alignments
import ui.Modifier

import utils.ComposeUtils

/**
 * Dialog body: optional content, a divider, then a 60-high row holding up to two
 * clickable buttons separated by a thin vertical line.
 */
class SwipeActionContent(
    @JvmField val content: TernaryFunction<in ColumnScope, in Composer, in Int, Unit>?,
    @JvmField val dirty1: Int,
    @JvmField val buttonStart: TernaryFunction<in RowScope, in Composer, in Int, Unit>?,
    @JvmField val buttonEnd: TernaryFunction<in RowScope, in Composer, in Int, Unit>?,
    @JvmField val onButtonStartClick: NullaryFunction<Unit>,
    @JvmField val onButtonEndClick: NullaryFunction<Unit>,
    @JvmField val buttonEndEnabled: Boolean
) : Lambda<Unit>(2), BinaryFunction<Composer, Int, Unit> {

    /**
     * The composer calls this with a changed bitmask and either skips or emits the whole tree;
     * both paths return core.Unit's INSTANCE, not kotlin.Unit.
     */
    override fun invoke(composer: Composer, changed: Int): Unit {
        // Skipping needs changed masked with 0xb to equal 2 and the composer to report skipping.
        // For example, changed = 2 gives 2 and 11 = 2, so the previous output is kept if the
        // composer allows it; changed = 3 gives 3, so the tree is emitted again.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Column
            composer.startReplaceableGroup(-483455358)
            // Every child modifier below starts from this empty modifier, and the column itself
            // uses it unchanged.
            val modifier = Modifier.Empty.INSTANCE
            val columnPolicy = ColumnMeasurePolicies.columnMeasurePolicy(Arrangements.TOP, Alignments.Presets.START, composer)
            composer.startReplaceableGroup(-1323940314)
            // These three ambient values are written into the column node below, so the node
            // measures with the current environment rather than with stale values.
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            // This constructor and the setter operations fetched below are reused for the row and
            // both boxes, so they are looked up only once per invoke.
            val constructor = UiNode.Operations.CONSTRUCTOR
            val columnContent = LayoutNodes.materializerOf(modifier)
            // Node creation needs the composer's applier to be an Applier. If it is not,
            // invalidApplier is called and composition stops with a thrown exception.
            if (composer.getApplier() !is Applier<*>) {
                ComposeUtils.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // On the first composition a new node is created. On later passes the existing node in
            // this slot is reused, and the set calls only update its values.
            if (composer.isInserting()) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            val setMeasurePolicy = UiNode.Operations.SET_MEASURE_POLICY
            ComposeSupport.set(composer, columnPolicy, setMeasurePolicy)
            val setDensity = UiNode.Operations.SET_DENSITY
            ComposeSupport.set(composer, density, setDensity)
            val setLayoutDirection = UiNode.Operations.SET_LAYOUT_DIRECTION
            ComposeSupport.set(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = UiNode.Operations.SET_VIEW_CONFIGURATION
            // The view configuration update happens inside the argument expression, so it runs
            // before invokeContentAndStartGroup runs the column's materializer.
            ContentHelpers.invokeContentAndStartGroup(
                0,
                columnContent,
                UpdaterHelpers.applyViewConfiguration(composer, viewConfiguration, setViewConfiguration, composer),
                composer,
                2058660585
            )
            composer.startReplaceableGroup(1152321616)
            // The content group is opened and closed even when content is null, which keeps the
            // group layout stable. Worked changed value: dirty1 = 5 gives 5 shl 3 = 40, then 40
            // and 0x70 = 32, then 32 or 6 = 38.
            content?.invoke(ColumnScopeInstance.INSTANCE, composer, (dirty1 shl 3) and 0x70 or 6)
            composer.endReplaceableGroup()

            // Horizontal divider under the content
            val fullWidth = SizeModifiers.fillMaxWidth(modifier, 1.0f)
            // Spans the full width and takes its color from the theme's dividerColor, which is
            // read at composition time, so a theme change recolors it on recomposition.
            Dividers.divider(
                fullWidth,
                composer.consume(ThemeLocals.LOCAL_COLORS).dividerColor(),
                0.6f,
                0.0f,
                composer,
                390,
                8
            )

            // Button row
            val rowArrangement = Arrangements.START
            val rowAlignment = Alignments.Presets.CENTER_VERTICALLY
            // The row modifier is full width with a fixed height of 60, passed through
            // ComposeSupport.decorate before the row node is materialized.
            val rowModifier = ComposeSupport.decorate(SizeModifiers.height(SizeModifiers.fillMaxWidth(modifier, 1.0f), 60))
            composer.startReplaceableGroup(693286680)
            // The row lays out children from the start edge and centers them vertically, so the
            // separator and both boxes line up on one axis.
            val rowPolicy = RowMeasurePolicies.rowMeasurePolicy(rowArrangement, rowAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val rowDensity = composer.consume(LocalDensity)
            val rowLayoutDirection = composer.consume(LocalLayoutDirection)
            val rowViewConfiguration = composer.consume(LocalViewConfiguration)
            val rowContent = LayoutNodes.materializerOf(rowModifier)
            if (composer.getApplier() !is Applier<*>) {
                ComposeUtils.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            ComposeSupport.set(composer, rowPolicy, setMeasurePolicy)
            ComposeSupport.set(composer, rowDensity, setDensity)
            ComposeSupport.set(composer, rowLayoutDirection, setLayoutDirection)
            ComposeSupport.set(composer, rowViewConfiguration, setViewConfiguration)
            // Reusing is switched back on only after all four values are set. Each box below
            // follows the same order.
            composer.enableReusing()
            ContentHelpers.invokeContentAndStartGroup(0, rowContent, SkippableUpdater(composer), composer, 2058660585)
            val rowScope = RowScopeInstance.INSTANCE
            composer.startReplaceableGroup(-590203436)
            // The start box is emitted only when buttonStart is non-null. Its weight of 1 with
            // fill true makes it share the row's free width equally with the end box, or take all
            // of it when it is alone.
            buttonStart?.let { start ->
                val startModifier = Clickables.clickable(
                    rowScope.weight(SizeModifiers.fillAvailable(SizeModifiers.fillMaxHeight(modifier)), 1.0f, true),
                    onButtonStartClick,
                    false,
                    0L,
                    false,
                    254
                )
                val boxAlignment = Alignments.Presets.CENTER
                composer.startReplaceableGroup(733328855)
                val boxPolicy = BoxMeasurePolicies.boxMeasurePolicy(boxAlignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxDensity = composer.consume(LocalDensity)
                val boxLayoutDirection = composer.consume(LocalLayoutDirection)
                val boxViewConfiguration = composer.consume(LocalViewConfiguration)
                val boxContent = LayoutNodes.materializerOf(startModifier)
                if (composer.getApplier() !is Applier<*>) {
                    ComposeUtils.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                ComposeSupport.set(composer, boxPolicy, setMeasurePolicy)
                ComposeSupport.set(composer, boxDensity, setDensity)
                ComposeSupport.set(composer, boxLayoutDirection, setLayoutDirection)
                ComposeSupport.set(composer, boxViewConfiguration, setViewConfiguration)
                composer.enableReusing()
                // The box's modifier materializer runs before the button content is emitted inside
                // its own group.
                boxContent.invoke(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // The button lambda receives the row scope, not a box scope, and a constant
                // changed value of 6.
                start.invoke(rowScope, composer, 6)
                composer.endReplaceableGroup()
                // endNode closes the box node, and the two ends after it close the groups opened
                // before its measure policy was built.
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()

            // Vertical separator, only when both buttons are shown
            composer.startReplaceableGroup(-590202929)
            // The separator is drawn only between two buttons. It fills the row's height with a
            // width of 0.8 and uses the same dividerColor as the horizontal divider.
            if (buttonStart != null && buttonEnd != null) {
                ComposeUtils.spacer(
                    Backgrounds.background(
                        SizeModifiers.width(SizeModifiers.fillMaxHeight(modifier), 0.8f),
                        composer.consume(ThemeLocals.LOCAL_COLORS).dividerColor()
                    ),
                    composer,
                    0
                )
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(1152323116)
            // This mirrors the start box but uses onButtonEndClick. It passes buttonEndEnabled
            // where the start box passes false, and 190 where the start box passes 254.
            buttonEnd?.let { end ->
                val endModifier = Clickables.clickable(
                    rowScope.weight(SizeModifiers.fillAvailable(SizeModifiers.fillMaxHeight(modifier)), 1.0f, true),
                    onButtonEndClick,
                    false,
                    0L,
                    buttonEndEnabled,
                    190
                )
                val boxAlignment = Alignments.Presets.CENTER
                composer.startReplaceableGroup(733328855)
                val boxPolicy = BoxMeasurePolicies.boxMeasurePolicy(boxAlignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxDensity = composer.consume(LocalDensity)
                val boxLayoutDirection = composer.consume(LocalLayoutDirection)
                val boxViewConfiguration = composer.consume(LocalViewConfiguration)
                val boxContent = LayoutNodes.materializerOf(endModifier)
                if (composer.getApplier() !is Applier<*>) {
                    ComposeUtils.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                ComposeSupport.set(composer, boxPolicy, setMeasurePolicy)
                ComposeSupport.set(composer, boxDensity, setDensity)
                ComposeSupport.set(composer, boxLayoutDirection, setLayoutDirection)
                ComposeSupport.set(composer, boxViewConfiguration, setViewConfiguration)
                composer.enableReusing()
                boxContent.invoke(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                end.invoke(rowScope, composer, 6)
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
            // The closes run in reverse order of opening: the row's pending group, its node and
            // its two groups, then the same for the column. Dropping or reordering any of them
            // would unbalance the composer's group stack.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        // The skip path also reaches this return, so callers get the same value whether or not
        // anything was emitted.
        return Unit.INSTANCE
    }
}
