/*
 * Builds a node's table of alignment-line values and tracks its pending-work flags. resetChanges
 * lifts each attached child's cached values, and the values of the coordinators in between, up to
 * the owner's coordinator and merges them. commitChanges marks the node and every ancestor dirty
 * and asks parents to redraw or relayout. updateParentNode keeps layoutParent at the nearest node
 * with pending work.
 */
package app.ui.tree

import geometry.OffsetBuilder
import geometry.OffsetComponents
import layout.AlignmentLine
import layout.HorizontalAlignmentLine
import mathutil.FloatMath

abstract class TreeNodeBase(val owner: NodeOwner) {

    var needsDraw: Boolean = false

    var needsMeasure: Boolean = false

    var needsPlace: Boolean = false

    var needsLayoutPass: Boolean = false

    var needsSync: Boolean = false

    var layoutParent: NodeOwner? = null

    var dirty: Boolean = true

    val valueCache: HashMap<AlignmentLine, Int> = HashMap()

    // Carries the value up from the given coordinator to the owner's coordinators
    // and merges the result into the cache.
    private fun applyLayoutValue(line: AlignmentLine, value: Int, coordinator: NodeCoordinator) {
        var current = coordinator
        val start = value.toFloat()
        // Example: value 10 on a horizontal line, with one step shifting by (0, 5), ends as y 15
        // and is stored as 15. The chain must reach owner.layoutCoordinates, or the !! throws.
        var position = OffsetBuilder.pack(start, start)
        while (true) {
            position = measureChild(current, position)
            current = current.parentCoordinator!!
            if (current == owner.layoutCoordinates) {
                break
            }
            // A coordinator with its own value for the line restarts the position from that value.
            if (getChildValues(current).containsKey(line)) {
                val childValue = getChildValue(current, line).toFloat()
                position = OffsetBuilder.pack(childValue, childValue)
            }
        }
        var result = if (line is HorizontalAlignmentLine) {
            FloatMath.roundToInt(OffsetComponents.y(position))
        } else {
            FloatMath.roundToInt(OffsetComponents.x(position))
        }
        val cache = valueCache
        // Lines reached from several children are combined with line.merger.
        if (cache.containsKey(line)) {
            val existing = valueCache.getValue(line)
            result = line.merger(existing, result)
        }
        cache[line] = result
    }

    /**
     * Uses this node when it has pending work, or else the parent's layoutParent if that one is
     * still pending. It keeps the old value when there is no parentNode or the old one is still
     * pending; otherwise it refreshes through the old layoutParent's parent, which may yield null.
     */
    fun updateParentNode() {
        val parent: NodeOwner?
        if (needsUpdate()) {
            parent = owner
        } else {
            val ownerParent = owner.parentNode ?: return
            var candidate = ownerParent.nodeOwner.layoutParent
            if (candidate == null || !candidate.nodeOwner.needsUpdate()) {
                val previous = layoutParent
                if (previous == null || previous.nodeOwner.needsUpdate()) {
                    return
                }
                previous.parentNode?.nodeOwner?.updateParentNode()
                candidate = previous.parentNode?.nodeOwner?.layoutParent
            }
            parent = candidate
        }
        layoutParent = parent
    }

    fun hasParentNode(): Boolean {
        updateParentNode()
        return layoutParent != null
    }

    /**
     * needsMeasure is not counted here.
     */
    fun needsUpdate(): Boolean {
        return needsDraw || needsLayoutPass || needsPlace || needsSync
    }

    /**
     * Recurses up parentNode, so every ancestor up to the root becomes dirty. needsDraw takes
     * precedence over layout and measure.
     */
    fun commitChanges() {
        dirty = true
        val parent = owner.parentNode ?: return
        if (needsDraw) {
            parent.invalidate()
        } else if (needsLayoutPass || needsMeasure) {
            parent.requestLayout()
        }
        if (needsPlace) {
            owner.invalidate()
        }
        if (needsSync) {
            parent.requestLayout()
        }
        parent.nodeOwner.commitChanges()
    }

    /**
     * Children's caches are used as they stand and are not refreshed first.
     */
    fun resetChanges() {
        valueCache.clear()
        owner.forEachChild { childOwner ->
            if (childOwner.isAttached()) {
                if (childOwner.nodeOwner.dirty) {
                    childOwner.clearLayoutCache()
                }
                val childCache = childOwner.nodeOwner.valueCache
                for ((line, value) in childCache) {
                    applyLayoutValue(line, value, childOwner.layoutCoordinates)
                }
                var coordinator: NodeCoordinator = childOwner.layoutCoordinates.parentCoordinator!!
                while (coordinator != owner.layoutCoordinates) {
                    val lines = getChildValues(coordinator).keys
                    for (line in lines) {
                        applyLayoutValue(line, getChildValue(coordinator, line), coordinator)
                    }
                    coordinator = coordinator.parentCoordinator!!
                }
            }
        }
        // putAll overwrites merged entries for the same line with the owner's own values.
        valueCache.putAll(getChildValues(owner.layoutCoordinates))
        dirty = false
    }

    abstract fun measureChild(coordinator: NodeCoordinator, position: Long): Long

    abstract fun getChildValues(coordinator: NodeCoordinator): Map<AlignmentLine, Int>

    abstract fun getChildValue(coordinator: NodeCoordinator, line: AlignmentLine): Int
}
