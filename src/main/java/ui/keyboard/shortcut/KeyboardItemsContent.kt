package ui.keyboard.shortcut

import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState

import grid.GridItemScope

import helpers.ComposeHelper

import lambdas.RestartableLambdas

import material.Surfaces

import modifiers.ViewModifier

import runtime.ComposeContext

import shapes.AppShapes

import theme.ThemeColors
import theme.ThemeLocals

/**
 * Item content for the grid, a class form of the item lambda in addMoreStateItems that delegates
 * the cell to ShortcutItemCell.
 */
class KeyboardItemsContent(
    val items: List<KeyboardShortcutState>,
    val onKeyClick: (KeyboardShortcutState) -> Unit
) : (GridItemScope, Int, ComposeContext, Int) -> Unit {

    override fun invoke(itemScope: GridItemScope, index: Int, composer: ComposeContext, itemScopedChanged: Int) {
        var effectiveItemChanged: Int = itemScopedChanged
        if (((itemScopedChanged and 0xE) == 0)) {
            effectiveItemChanged = itemScopedChanged or (if (composer.changed(itemScope)) 4 else 2)
        }
        // Index change bits: 32 means changed and 16 means the same, the same scheme as in
        // addMoreStateItems.
        val dirty = if ((effectiveItemChanged and 0x70) == 0)
            effectiveItemChanged or (if (composer.changedInt(index)) 32 else 16)
        else
            effectiveItemChanged
        // The cell is redrawn unless both itemScope and index are unchanged and skipping is
        // allowed.
        if ((dirty and 731) != 146 || !composer.isSkipping()) {
            
            val itemState = items[index]
            
            val itemModifier = ComposeHelper.padding(ViewModifier.Root.instance, 2.5f)
            
            val color = (composer.consume(ThemeLocals.localColors) as ThemeColors).color()
            
            Surfaces.surface(
                itemModifier,
                AppShapes.rounded(),
                color,
                2,
                RestartableLambdas.lambdaFor(composer, 1185198623, ShortcutItemCell(itemState, onKeyClick)),
                composer,
                1769478,
                24)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
