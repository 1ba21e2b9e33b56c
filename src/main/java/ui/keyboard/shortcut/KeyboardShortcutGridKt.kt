package ui.keyboard.shortcut

import androidx.compose.ui.platform.o00O00_2
import androidx.compose.ui.platform.o0O000Oo_2

import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState

import composition.NodeContent
import composition.NodeSetters

import grid.Cells
import grid.GridItemScope
import grid.GridScope
import grid.Grids

import groups.GroupEnds

import helpers.ComposeHelper

import lambdas.RestartableLambdas

import layout.Arrangements
import layout.ColumnPolicies
import layout.ColumnScopes
import layout.Sizes

import material.Surfaces

import measure.Layouts

import modifiers.Alignments
import modifiers.ViewModifier

import node.UiNode

import runtime.ComposeContext
import runtime.NodeApplier

import shapes.AppShapes

import theme.ThemeColors
import theme.ThemeLocals

import units.Direction
import units.ScreenDensity

import updater.NodeUpdater

/**
 * Lays all items out in one nine-column grid with 77-high cells, the layout chosen for landscape.
 */
fun moreStatesGrid(
    moreStates: List<KeyboardShortcutState>,
    onKeyClick: (KeyboardShortcutState) -> Unit,
    composer: ComposeContext,
    changed: Int
) {
    // The group key must stay the same across recompositions so the runtime matches this call to
    // its stored slots.
    val composer2 = composer.startRestartGroup(-1498547590)
    
    Grids.verticalGrid(
        Cells.FixedCount(9),
        ComposeHelper.paddingWithDefaults(Sizes.fillMaxWidth(ViewModifier.Root.instance, 1.0f), 2.5f, 0f, 2.5f, 2.5f, 2),
        null,
        null,
        false,
        null,
        null,
        null,
        false,
        { lazyGrid: GridScope ->
             addMoreStateItems(lazyGrid, Sizes.height(ViewModifier.Root.instance, 77f), moreStates, onKeyClick)
        },
        composer2,
        48,
        508
    )
    // A non-null scope means this call read state that can change, so it gets a block that reruns
    // this function on its own.
    val endRestartGroup = composer2.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.block = { restartComposer: ComposeContext, _: Int ->
            moreStatesGrid(moreStates, onKeyClick, restartComposer, ComposeHelper.updateChangedFlags(changed or 1))
            Unit
        }
    }
}

// 分成两个三列网格：前 12 项与其余项上下排列。
fun moreStatesSplitGrid(
    list: List<KeyboardShortcutState>,
    onKeyClick: (KeyboardShortcutState) -> Unit,
    composer: ComposeContext,
    changed: Int,
    changed1: Int
) {
    // Opens this function's restart group, which is closed by the group ends call at the end of
    // the function.
    val composer2 = composer.startRestartGroup(1452311206)
    // changed1 的第 2 位表示 onKeyClick 取默认值
    val keyClick = if ((changed1 and 2) != 0) NoOpKeyClick else onKeyClick
    val rootModifier = ViewModifier.Root.instance
    val modifier = ComposeHelper.padding(Sizes.fillMaxWidth(rootModifier, 1f), 2.5f)
    // Groups opened here and below must close in reverse order, which GroupEnds.endNodeGroups does
    // at the end of the function.
    composer2.startReplaceableGroup(693286680)
    val columnMeasurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.Defaults.start, composer2)
    composer2.startReplaceableGroup(-1323940314)
    // Density, layout direction and view configuration are read from composition locals so the new
    // layout node gets the current values.
    val density = composer2.consume(o00O00_2.OooO0o0) as ScreenDensity
    val layoutDirection = composer2.consume(o00O00_2.OooOO0O_4) as Direction
    val viewConfiguration = composer2.consume(o00O00_2.OooOOOo) as o0O000Oo_2
    val nodeFactory = UiNode.Setters.constructor
    val materializer = Layouts.materializerOf(modifier)
    
    // Layout nodes can only be emitted under a node applier; any other applier is reported as an
    // error.
    if (composer2.applier !is NodeApplier<*>) {
        ComposeHelper.invalidApplier()
    }
    composer2.startReusableNode()
    // The node is created only on first insertion; later passes reuse the existing node and update
    // only its setters.
    if (composer2.inserting) {
        composer2.createNode(nodeFactory)
    } else {
        composer2.useNode()
    }
    composer2.reusing = false
    
    // Each set call writes to the node only when the value differs from the one stored last time.
    NodeUpdater.set(composer2, columnMeasurePolicy, UiNode.Setters.setMeasurePolicy)
    NodeUpdater.set(composer2, density, UiNode.Setters.setDensity)
    NodeUpdater.set(composer2, layoutDirection, UiNode.Setters.setLayoutDirection)
    NodeContent.materialize(
        0,
        materializer,
        NodeSetters.setLast(composer2, viewConfiguration, UiNode.Setters.setViewConfiguration, composer2),
        composer2,
        2058660585
    )
    // Both grids take weight 1 in the column, so they split the height equally however many items
    // each holds.
    val columnScopeInstance = ColumnScopes.instance
    Grids.verticalGrid(
        Cells.FixedCount(3),
        columnScopeInstance.weight(rootModifier, 1f, true),
        null,
        null,
        false,
        null,
        null,
        null,
        false,
        { lazyGrid: GridScope ->
            addMoreStateItems(lazyGrid, Sizes.height(ViewModifier.Root.instance, 77f), list.subList(0, 12), keyClick)
        },
        composer2,
        0,
        508
    )
    // The lower grid uses 60-high cells against 77 above, and a 2 top padding separates it from
    // the upper grid.
    Grids.verticalGrid(
        Cells.FixedCount(3),
        ComposeHelper.paddingWithDefaults(columnScopeInstance.weight(rootModifier, 1f, true), 2f, 0f, 0f, 0f, 14),
        null,
        null,
        false,
        null,
        null,
        null,
        false,
        { lazyGrid: GridScope ->
            addMoreStateItems(
                lazyGrid, 
                Sizes.height(
                    ViewModifier.Root.instance, 
                    60f
                ), 
                list.subList(12, list.size), 
                keyClick
            )
        },
        composer2,
        0,
        508
    )
    
    // Closes the node, replaceable and restart groups opened above in one step, returning the
    // restart scope if there is one.
    val endRestartGroup = GroupEnds.endNodeGroups(composer2, false, true, false, false)
    if (endRestartGroup != null) {
        endRestartGroup.block = { restartComposer: ComposeContext, _: Int ->
            moreStatesSplitGrid(list, keyClick, restartComposer, ComposeHelper.updateChangedFlags(changed or 1), changed1)
            Unit
        }
    }
}

fun moreStatesPanel(
    moreStates: List<KeyboardShortcutState>,
    onKeyClick: (KeyboardShortcutState) -> Unit,
    composer: ComposeContext,
    changed: Int,
    changed1: Int
) {
    val composer2 = composer.startRestartGroup(-695896075)
    // changed1 的第 2 位表示 onKeyClick 取默认值
    val keyClick = if ((changed1 and 2) != 0) NoOpKeyClickFallback else onKeyClick
    // The portrait flag picks the split three-column layout; otherwise the single nine-column grid
    // is used.
    val isPortrait = composer2.consume(KeyboardLocals.LocalKeyboardPortraitState) as Boolean
    
    if (isPortrait) {
        // The two branches use different group keys so that switching orientation replaces the
        // subtree instead of reusing the wrong slots.
        composer2.startReplaceableGroup(-421980131)
        // Only the onKeyClick bits (mask 0x70) are passed on; the 8 marks the list argument as
        // stable.
        moreStatesSplitGrid(moreStates, keyClick, composer2, (changed and 0x70) or 8, 0)
        composer2.endGroup(false)
    } else {
        composer2.startReplaceableGroup(-421979985)
        moreStatesGrid(moreStates, keyClick, composer2, (changed and 0x70) or 8)
        composer2.endGroup(false)
    }
    
    val endRestartGroup = composer2.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.block = { restartComposer: ComposeContext, _: Int ->
            moreStatesPanel(moreStates, keyClick, restartComposer, ComposeHelper.updateChangedFlags(changed or 1), changed1)
            Unit
        }
    }
}

/**
 * Adds one rounded surface per state to the grid, with the given modifier filling each cell.
 */
fun addMoreStateItems(
    lazyGrid: GridScope,
    itemModifier: ViewModifier,
    keyboardFunctionMoreStates: List<KeyboardShortcutState>,
    onKeyClick: (KeyboardShortcutState) -> Unit
) {
    // Passing null keys means items are tracked by position, so reordering the list recomposes the
    // cells by index.
    lazyGrid.items(
        keyboardFunctionMoreStates.size,
        null,
        { index: Int ->
            NullContentType(keyboardFunctionMoreStates[index])
        },
        RestartableLambdas.lambdaInstance({ itemScope: GridItemScope, index: Int, itemComposer: ComposeContext, itemChanged: Int ->
            var changed = itemChanged
            // With no caller info on itemScope, the composer compares it itself: 4 means changed
            // and 2 means the same.
            if ((itemChanged and 0xE) == 0) {
                changed = (if (itemComposer.changed(itemScope)) 4 else 2) or itemChanged
            }
            if ((itemChanged and 0x70) == 0) {
                changed = changed or (if (itemComposer.changedInt(index)) 32 else 16)
            }
            // The item skips only when nothing changed (masked flags equal 146) and the composer
            // allows skipping.
            if ((changed and 731) != 146 || !itemComposer.isSkipping()) {
                val state = keyboardFunctionMoreStates[index]
                val cardModifier = ComposeHelper.padding(ViewModifier.Root.instance, 2.5f)
                val color = (itemComposer.consume(ThemeLocals.localColors) as ThemeColors).color()
                Surfaces.surface(
                    cardModifier,
                    AppShapes.rounded(),
                    color,
                    2,
                    RestartableLambdas.lambdaFor(itemComposer, -147957095, { cellComposer: ComposeContext, cellChanged: Int ->
                        if ((cellChanged and 0xB) != 2 || !cellComposer.isSkipping()) {
                            // Flags value 64 marks onKeyClick as stable for the cell.
                            KeyboardShortcutItem(Sizes.fillSize(itemModifier), state, onKeyClick, cellComposer, 64, 0)
                        } else {
                            cellComposer.skipToGroupEnd()
                        }
                        Unit
                    }),
                    itemComposer, 1769478, 24)
            } else {
                itemComposer.skipToGroupEnd()
            }
            Unit
        }, 699646206, true))
}

// onKeyClick 的默认值：忽略点击。
object NoOpKeyClick : (KeyboardShortcutState) -> Unit {
    override fun invoke(it: KeyboardShortcutState) = Unit
}
