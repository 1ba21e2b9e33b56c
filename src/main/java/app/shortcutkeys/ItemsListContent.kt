/*
 * Renders one row of a reorderable list of custom shortcut keys inside a lazy list. Each call
 * receives a LazyItemScope and an index, looks up the matching CustomShortcutKeysTable and wraps
 * it in ReorderableItem. The row body is a ReorderableItemContent built from the same item, the
 * delete callback and the shared ReorderableLazyListState, so drag state and deletion both reach
 * the next layer.
 */
package app.shortcutkeys

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState

/** 列表项内容：取出下标对应的 item，用 [ReorderableItem] 包裹成可拖拽的行。 */
internal class ItemsListContent(
    private val items: List<CustomShortcutKeysTable>,
    private val state: ReorderableLazyListState,
    private val itemDeleteClick: (CustomShortcutKeysTable) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
        override fun invoke(
            scope: LazyItemScope,
            index: Int,
            composer: Composer,
            changedFlags: Int,
        ) {
            // 作用域与下标都未变化且可跳过时，跳过本次重组
            var dirty = if (changedFlags and 0xe == 0) {
                (if (composer.changed(scope)) 4 else 2) or changedFlags
            } else {
                changedFlags
            }
            // When the caller left the index bits empty, the composer is asked whether the index
            // changed, recording 32 if it did and 16 if not.
            if (changedFlags and 0x70 == 0) {
                dirty = dirty or if (composer.changed(index)) 32 else 16
            }
            // Skipping needs the masked flags to equal exactly 146; two "unchanged" checks alone
            // give 2 or 16 = 18, so the caller's flags must supply the remaining bits.
            if (dirty and 0x2db == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Throws IndexOutOfBoundsException if index lies outside items.
                val item = items[index]
                val scopeChanged = dirty and 0xe
                val content = composableLambda(
                    composer,
                    619207802,
                    true,
                    ReorderableItemContent(
                        item,
                        scopeChanged,
                        itemDeleteClick,
                        state = state
                    )
                )
                // The item's id is passed as the row key, and only the scope bits from the change
                // check are forwarded.
                ReorderableItem(
                    scope,
                    state,
                    item.id,
                    null,
                    null,
                    false,
                    content,
                    composer,
                    0x180000 or (scopeChanged and 0xe),
                    28
                )
            }
        }
    }
