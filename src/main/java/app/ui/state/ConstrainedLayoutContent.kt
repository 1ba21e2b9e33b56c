/*
 * Composes the body of a ConstraintLayout as four Row layout nodes, one for each reference created
 * from the shared scope, and fills each row with its optional RowScope content lambda. invoke
 * either skips the whole group or does the full pass. A full pass resets the scope, creates the
 * references and emits the start, center, end and expand rows in that order. It then compares the
 * scope's helpers hash with the value captured before the reset. The center row's constraint is
 * remembered and built from the start and end references, so those must exist before it. Each
 * content lambda receives its own three-bit slice of dirty as its changed flags.
 */
package app.ui.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import composeutil.ComposeSetterKt
import constraintutil.ConstraintHelper
import kotlin.jvm.internal.Lambda
import nodeutil.NodeContent
import nodeutil.NodeUpdates

/**
 * Content of a ConstraintLayout holding four rows (start, center, end, expand);
 * calls [onHelpersChanged] when the scope's helpers differ after composing.
 */
internal class ConstrainedLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val startLayout: Function3<RowScope, Composer, Int, Unit>?,
    private val dirty: Int,
    private val centerLayout: Function3<RowScope, Composer, Int, Unit>?,
    private val endLayout: Function3<RowScope, Composer, Int, Unit>?,
    private val expandLayout: Function3<RowScope, Composer, Int, Unit>?
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    private val changed: Int = 0

    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        // Kotlin infix calls associate left to right, so this tests ((flags and 0xB) xor 2) == 0,
        // which holds only when the masked bits equal 2. For example, flags 2 gives 0 and may skip
        // while the composer is skipping, but flags 3 gives 1 and always recomposes.
        if ((flags and 0xB xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Captured before the reset so that the check at the end can tell whether this pass
            // changed the scope's helpers.
            val previousHelpersHashCode = scope.helpersHashCode
            // The scope is reset before createRefs so that the references for this pass come from
            // a cleared scope.
            scope.reset()
            val refs = scope.createRefs()
            // The destructured references are, in order: start, center, end and expand.
            val start = refs.component1()
            val center = refs.component2()
            val end = refs.component3()
            val expand = refs.component4()
            // The bare Modifier companion is the base that every row's constrainAs modifier builds
            // on.
            val modifier = Modifier

            // Start row: each row is an inlined Row layout node (measure policy, node, updaters, content).
            val startModifier = with(scope) { modifier.constrainAs(start, StartConstraint) }
            // Group keys are fixed integers, and every start must be matched by an end in the same
            // order on every composition. Reordering rows, keys or end calls would misalign the
            // composer's slot positions.
            composer.startReplaceableGroup(693286680)
            val horizontalArrangement = Arrangement.Start
            val verticalAlignment = Alignment.Top
            // All four rows share the Start arrangement and Top alignment chosen here.
            val startMeasurePolicy = rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val densityLocal = LocalDensity
            // Density, layout direction and view configuration are read from composition locals
            // for this row and again for each later row, then written into the node by the setters
            // below.
            val startDensity = composer.consume(densityLocal)
            val layoutDirectionLocal = LocalLayoutDirection
            val startLayoutDirection = composer.consume(layoutDirectionLocal)
            val viewConfigurationLocal = LocalViewConfiguration
            val startViewConfiguration = composer.consume(viewConfigurationLocal)
            val nodeConstructor = ComposeUiNode.Constructor
            val startMaterializer = materializerOf(startModifier)
            if (composer.applier !is Applier<*>) {
                ConstraintHelper.invalidApplier()
            }
            composer.startReusableNode()
            // inserting is true on first composition, so a new ComposeUiNode is built; later
            // passes reuse the node already at this position.
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            // The node setters run while reusing is disabled; the other rows re-enable reusing
            // before they run the modifier materializer.
            composer.disableReusing()
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            ComposeSetterKt.set(composer, startMeasurePolicy, setMeasurePolicy)
            val setDensity = ComposeUiNode.SetDensity
            ComposeSetterKt.set(composer, startDensity, setDensity)
            val setLayoutDirection = ComposeUiNode.SetLayoutDirection
            ComposeSetterKt.set(composer, startLayoutDirection, setLayoutDirection)
            val setViewConfiguration = ComposeUiNode.SetViewConfiguration
            // Unlike the other three rows, the start row does not make these calls inline. It
            // passes the view-configuration setter to NodeUpdates.finishUpdate, and passes key
            // 2058660585 and the materializer to NodeContent.materialize.
            NodeContent.materialize(
                0,
                startMaterializer,
                NodeUpdates.finishUpdate(composer, startViewConfiguration, setViewConfiguration, composer),
                composer,
                2058660585
            )
            val rowScope = RowScopeInstance
            composer.startReplaceableGroup(1904944490)
            // This parses as ((dirty shr 9) and 0x70) or 6, which moves dirty bits 13 to 15 into
            // bits 4 to 6 and sets bits 1 and 2. For example, dirty 0x2000 becomes 0x10 and then
            // 0x16. A null lambda leaves the row node empty.
            startLayout?.invoke(rowScope, composer, dirty shr 9 and 0x70 or 6)
            composer.endReplaceableGroup()
            // The remaining ends close the row's groups innermost first, finishing with the
            // 693286680 group that wraps the whole row.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Center row, placed between the start and end rows.
            composer.startReplaceableGroup(511388516)
            // The non-short-circuit or makes both changed calls run every time, and each call
            // takes its own slot; a short-circuit || would skip the second call whenever start
            // changed.
            val refsChanged = composer.changed(start) or composer.changed(end)
            var centerConstraint = composer.rememberedValue()
            // Composer.Empty means nothing has been remembered yet, as on first composition. The
            // constraint is also rebuilt whenever either reference changed.
            if (refsChanged || centerConstraint == Composer.Empty) {
                centerConstraint = SideConstraint(start, end)
                composer.updateRememberedValue(centerConstraint)
            }
            composer.endReplaceableGroup()
            val centerModifier = with(scope) {
                // rememberedValue returns Any?, so the value is cast back to the constraint lambda
                // type that constrainAs expects.
                modifier.constrainAs(center, centerConstraint as ConstrainScope.() -> Unit)
            }
            composer.startReplaceableGroup(693286680)
            val centerMeasurePolicy = rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val centerDensity = composer.consume(densityLocal)
            val centerLayoutDirection = composer.consume(layoutDirectionLocal)
            val centerViewConfiguration = composer.consume(viewConfigurationLocal)
            val centerMaterializer = materializerOf(centerModifier)
            if (composer.applier !is Applier<*>) {
                ConstraintHelper.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            ComposeSetterKt.set(composer, centerMeasurePolicy, setMeasurePolicy)
            ComposeSetterKt.set(composer, centerDensity, setDensity)
            ComposeSetterKt.set(composer, centerLayoutDirection, setLayoutDirection)
            ComposeSetterKt.set(composer, centerViewConfiguration, setViewConfiguration)
            composer.enableReusing()
            // The materializer applies the center row's modifier to the node through
            // SkippableUpdater, before the content groups open.
            centerMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(1904944892)
            // The center content gets dirty bits 16 to 18 in bits 4 to 6, with bits 1 and 2 set.
            centerLayout?.invoke(rowScope, composer, dirty shr 12 and 0x70 or 6)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // End row.
            val endModifier = with(scope) { modifier.constrainAs(end, EndConstraint) }
            composer.startReplaceableGroup(693286680)
            val endMeasurePolicy = rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val endDensity = composer.consume(densityLocal)
            val endLayoutDirection = composer.consume(layoutDirectionLocal)
            val endViewConfiguration = composer.consume(viewConfigurationLocal)
            val endMaterializer = materializerOf(endModifier)
            if (composer.applier !is Applier<*>) {
                ConstraintHelper.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            ComposeSetterKt.set(composer, endMeasurePolicy, setMeasurePolicy)
            ComposeSetterKt.set(composer, endDensity, setDensity)
            ComposeSetterKt.set(composer, endLayoutDirection, setLayoutDirection)
            ComposeSetterKt.set(composer, endViewConfiguration, setViewConfiguration)
            composer.enableReusing()
            endMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(1904945190)
            // The end content gets dirty bits 19 to 21 in the same positions.
            endLayout?.invoke(rowScope, composer, dirty shr 15 and 0x70 or 6)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Expand row, centered vertically in the parent.
            val expandModifier = with(scope) { modifier.constrainAs(expand, ParentConstraint) }
            composer.startReplaceableGroup(693286680)
            val expandMeasurePolicy = rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val expandDensity = composer.consume(densityLocal)
            val expandLayoutDirection = composer.consume(layoutDirectionLocal)
            val expandViewConfiguration = composer.consume(viewConfigurationLocal)
            val expandMaterializer = materializerOf(expandModifier)
            if (composer.applier !is Applier<*>) {
                ConstraintHelper.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            ComposeSetterKt.set(composer, expandMeasurePolicy, setMeasurePolicy)
            ComposeSetterKt.set(composer, expandDensity, setDensity)
            ComposeSetterKt.set(composer, expandLayoutDirection, setLayoutDirection)
            ComposeSetterKt.set(composer, expandViewConfiguration, setViewConfiguration)
            composer.enableReusing()
            expandMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(1904945449)
            // The expand content gets dirty bits 22 to 24 in bits 4 to 6.
            expandLayout?.invoke(rowScope, composer, dirty shr 18 and 0x70 or 6)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // This check runs only on the composing branch and fires only when the hash differs
            // from the one captured before the reset; a skipped pass never calls onHelpersChanged.
            if (scope.helpersHashCode != previousHelpersHashCode) {
                onHelpersChanged.invoke()
            }
        }
    }
}
