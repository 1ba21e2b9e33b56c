/*
 * Contract that a tree node's host provides: its node, coordinates, parent, attachment state,
 * child iteration, and redraw or relayout requests.
 */
package app.ui.tree

import layout.Density

interface NodeOwner : Density {
    val nodeOwner: TreeNodeBase

    val layoutCoordinates: LayoutCoordinates

    val parentNode: NodeOwner?

    fun clearLayoutCache()

    fun isAttached(): Boolean

    fun forEachChild(block: (NodeOwner) -> Unit)

    fun invalidate()

    fun requestLayout()
}
