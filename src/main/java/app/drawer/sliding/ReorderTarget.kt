package app.drawer.sliding

import cn.i4.remote.component.reorderable.ItemPosition

/**
 * dragTo suspends, so callers must run in a coroutine.
 */
interface ReorderTarget {

    /**
     * Current drag offset.
     */
    val dragOffset: Long

    /**
     * Current item position.
     */
    val position: ItemPosition

    /**
     * Moves the dragged item to [itemPosition] with the given [dragOffset].
     */
    suspend fun dragTo(itemPosition: ItemPosition, dragOffset: Long)
}
