/*
 * Draws the face of one device group row inside a sliding drawer: a full-width 60dp row with an
 * animated shadow, the group title at the start and a drag icon at the end. Clicking the row runs
 * DrawerCloseAction, which reports the group and then closes its drawer, while the icon is bound
 * to the drawer sliding state through dragHandle. The body emits a Box layout node directly
 * through the Composer, so each group or node it starts must be ended in reverse order before the
 * method returns.
 */
package app.devicegroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.drawer.sliding.DrawerSlidingState
import app.drawer.sliding.dragHandle
import app.modifier.clickableItem
import app.modifier.clickableRegion
import app.theme.LocalColorScheme
import app.ui.text.Text
import app.util.groupTitle
import app.util.itemBackground
import cn.i4.frame.data.model.DeviceGroup
import cn.i4.remote.R

class DrawerContent(
    private val elevation: State<Dp>,
    private val itemClick: (DeviceGroup) -> Unit,
    private val deviceGroup: DeviceGroup,
    private val state: DrawerSlidingState
) : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(
        drawerSlidingScope: BoxScope,
        composer: Composer,
        changed: Int
    ) {
        // Skips only when the flags masked by 0x51 equal 16 and the composer allows skipping:
        // changed = 16 gives 16 and skips, while changed = 17 gives 17 and re-runs the body.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reading elevation.value here ties this content to the animated State, so the shadow
            // follows the drag animation as it progresses.
            val modifier = Modifier
                .shadow(elevation.value)
                .fillMaxWidth()
                .height(60.dp)
                .itemBackground(composer.consume(LocalColorScheme).background)
                .clickableItem(DrawerCloseAction(itemClick, deviceGroup))
            val group = deviceGroup
            val reorderState = state

            // Box(modifier, contentAlignment = Alignment.Center) layout node
            composer.startReplaceableGroup(733328855)
            // Box measure policy with content centred and no minimum constraints propagated;
            // children below override this with their own align calls.
            val measurePolicy = rememberBoxMeasurePolicy(Alignment.Center, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val constructor = ComposeUiNode.Constructor
            val materializer = materializerOf(modifier)
            // A layout node can only be emitted through an Applier, so any other applier is
            // rejected before the node is created.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new layout node is created; on later passes the existing node
            // at this slot is used in place.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // Reusing is switched off while the node's policy, density, layout direction and view
            // configuration are written, and is switched back on afterwards.
            composer.disableReusing()
            // Updater.set runs the setter on insertion or when the value differs from the stored
            // one, so unchanged values are not written to the node again.
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
            composer.enableReusing()
            // Applies the row modifier (shadow, size, background and click) to the node just
            // emitted.
            materializer(SkippableUpdater(composer), composer, 0)
            // Opens the group holding the Box children; it is closed first in the end sequence
            // below.
            composer.startReplaceableGroup(2058660585)

            val title = groupTitle(group)
            val horizontalPadding = 20.dp
            // Title sits at the start edge, vertically centred, inset by 20dp.
            Text(
                0, 0, 508, 0L, 0L, composer,
                with(drawerSlidingScope) { Modifier.align(Alignment.CenterStart) }.padding(start = horizontalPadding),
                null, null, null, null, title
            )
            val dragIcon = painterResource(R.drawable.control_svg_drag, composer)
            // The drag handle modifier is built from the same state the drawer uses, so gestures
            // on the icon act on that sliding state rather than on the row click.
            val handleModifier = dragHandle(reorderState).clickableRegion()
            // Icon is 30dp square, aligned to the end edge and inset by the same 20dp as the
            // title.
            Image(
                dragIcon, null,
                with(drawerSlidingScope) { handleModifier.align(Alignment.CenterEnd) }
                    .padding(end = horizontalPadding)
                    .size(30.dp),
                null, null, 0f, null, composer, 56, 120
            )

            // Closes in reverse order of opening: the children group, then the node, then group
            // -1323940314, then group 733328855; a mismatch would break the composer's group
            // structure.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
