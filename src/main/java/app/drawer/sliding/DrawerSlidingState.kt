/*
 * Puts drawer names on the reorderable library's lazy-list state and uses its detectReorder as the
 * drag handle.
 */
package app.drawer.sliding

import androidx.compose.ui.Modifier
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.detectReorder

/** Reorder state of a list whose rows are [DrawerSliding] items. */
typealias DrawerSlidingState = ReorderableLazyListState

/**
 * Same type as DrawerSlidingState, so values pass between both unconverted.
 */
typealias DrawerStateHolder = ReorderableLazyListState

/** The part of a row that starts dragging it. */
fun dragHandle(state: DrawerSlidingState): Modifier = Modifier.detectReorder(state)
