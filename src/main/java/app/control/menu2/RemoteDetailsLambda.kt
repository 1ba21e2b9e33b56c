/*
 * Draws the remote-details panel as a full-width column whose only child is a lazy list built by
 * RemoteDetailsLambdaBody. The constructor values are only passed on to that body. Invoke follows
 * the usual Compose layout-node sequence: it opens groups, reads density, layout direction and
 * view configuration from composition locals, creates or reuses the node, pushes the measure
 * policy and those values into it, materializes the modifier, emits the list and then closes the
 * layout.
 */
package app.control.menu2

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import app.compose.ComposeUtils
import app.control.menu3.MenuController
import app.core.ComposeHelper
import app.core.ComposeNodeHelper
import app.functions2.BinaryFunction
import app.layout.Arrangement
import app.layout.ColumnLayout
import layout.SizeModifiers
import app.lazylist.LazyListLayout
import app.measure.Layouts
import app.node.ComposeUiNode
import app.runtime.Applier
import app.runtime.ComposeState
import app.runtime.Composer
import app.ui.Alignment
import app.ui.Modifier
import app.update.NodeUpdater
import cn.i4.frame.data.model.RemoteDetailsData
import kotlin.jvm.internal.Lambda

class RemoteDetailsLambda(
    val dirty: Int,
    val remoteDetailsState: ComposeState<RemoteDetailsData?>,
    val menuController: MenuController,
    val isPortrait: Boolean,
    val remoteDetails: Array<String>,
) : Lambda<Unit>(2), BinaryFunction<Composer, Int, Unit> {
    override fun invoke(composer: Composer, keys: Int) {
        // Value 2 under mask 11 with a skipping composer means nothing changed, so the earlier
        // output is kept.
        if ((keys and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = SizeModifiers.fillMaxWidth(Modifier.Companion, 1.0f)
            composer.startReplaceableGroup(-483455358)
            val columnMeasurePolicy = ColumnLayout.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val nodeFactory = ComposeUiNode.Constructor
            val materializer = Layouts.materializerOf(modifier)
            // Building the node needs an Applier, and ComposeUtils.invalidApplier is called when
            // the composer lacks one.
            if (composer.applier !is Applier<*>) {
                ComposeUtils.invalidApplier()
            }
            composer.startReusableNode()
            // A node is created on first insertion, and the existing node is reused on
            // recomposition.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            NodeUpdater.set(composer, density, ComposeUiNode.SetDensity)
            NodeUpdater.set(composer, layoutDirection, ComposeUiNode.SetLayoutDirection)
            val skippableUpdater = ComposeHelper.wrap(composer, viewConfiguration, ComposeUiNode.SetViewConfiguration, composer)
            ComposeNodeHelper.materialize(0, materializer, skippableUpdater, composer, 2058660585)
            // The list fills the width with 16 and 36 in the second and fourth padding slots, and
            // flag 5 marks the first and third slots as defaults.
            LazyListLayout.lazyList(
                ComposeUtils.paddingWithDefaults(SizeModifiers.fillMaxWidth(Modifier.Companion, 1.0f), 0.0f, 16.0f, 0.0f, 36.0f, 5),
                null, null, false, null, null, null, false,
                RemoteDetailsLambdaBody(dirty, remoteDetailsState, menuController, isPortrait, remoteDetails),
                composer, 6, 254
            )
            // Closes the node and the groups opened above, and it must pair with those starts to
            // keep the composer's groups balanced.
            ComposeHelper.endLayout(composer)
        }
    }
}
