/*
 * Draws the body of one draggable shortcut-key row. It is invoked with the drag flag supplied by
 * ReorderableItem and turns that flag into an elevation through DragModifiers.elevationState. It
 * then renders DrawerSliding with the item, a DeleteClickAction that forwards the item to the
 * delete callback, and an ItemDragHandleContent front screen that receives the elevation and the
 * shared list state.
 */
package app.shortcutkeys

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import app.drawer.sliding.DrawerSliding
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import drag.DragModifiers
import org.burnoutcrew.reorderable.ReorderableLazyListState

/** 可拖拽的单行：按是否正在拖拽取得动画值，并把 item 与删除回调交给 [DrawerSliding]。 */
internal class ReorderableItemContent(
    private val item: CustomShortcutKeysTable,
    private val changed: Int,
    private val itemDeleteClick: (CustomShortcutKeysTable) -> Unit,
    private val state: ReorderableLazyListState
) : (BoxScope, Boolean, Composer, Int) -> Unit {
        override fun invoke(
            scope: BoxScope,
            isDragging: Boolean,
            composer: Composer,
            changedFlags: Int,
        ) {
            // 拖拽状态未变化且可跳过时，跳过本次重组
            var dirty = changedFlags
            // If the caller gave no bits for isDragging, the composer compares it and records 32
            // when it changed and 16 when it did not.
            if (changedFlags and 0x70 == 0) {
                dirty = dirty or if (composer.changed(isDragging)) 32 else 16
            }
            // As in ItemsListContent, the 16 from an unchanged drag flag is not enough by itself;
            // the caller's flags must also carry the 128 bit to reach 144.
            if (dirty and 0x2d1 == 144 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The target is 8 while dragging and 0 otherwise, so the front screen's elevation
                // follows the drag state.
                val elevation = DragModifiers.elevationState(if (isDragging) 8 else 0, composer)
                DrawerSliding(
                    item = item,
                    isEditMode = false,
                    isVisibleDeleteButton = false,
                    aspectRatio = 0.0F,
                    elevation = 60,
                    backgroundColor = null,
                    deleteClick = DeleteClickAction(itemDeleteClick, item),
                    frontScreen = composableLambda(
                        composer,
                        -33884346,
                        true,
                        ItemDragHandleContent(elevation, item, state = state)
                    ),
                    composer = composer,
                    changed = 0xc06000 or CustomShortcutKeysTable.`$stable` or ((changed shr 3) and 0xe),
                    changed1 = 46
                )
            }
        }
    }
