/*
 * A one-member interface giving list code the channel that carries drag-start requests.
 */
package app.drawer.sliding

import cn.i4.remote.component.reorderable.StartDrag
import kotlinx.coroutines.channels.Channel

/** Reorder state of a list: a [StartDrag] sent on [startDragChannel] starts dragging the pressed item. */
interface ListDrawerStateHolder {
    val startDragChannel: Channel<StartDrag>
}
