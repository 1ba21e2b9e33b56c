/*
 * Forwards each call unchanged to the matching Android ViewStructure method, so callers fill a
 * view structure through one object.
 */
package app.view

import android.view.ViewStructure

object ViewStructureHelper {

    /**
     * Returns the index of the first newly reserved child slot, to pass to newChild.
     */
    fun addChildCount(structure: ViewStructure, num: Int): Int = structure.addChildCount(num)

    /**
     * The index should lie within slots already reserved through addChildCount.
     */
    fun newChild(structure: ViewStructure, index: Int): ViewStructure = structure.newChild(index)

    fun setDimens(
        structure: ViewStructure,
        left: Int,
        top: Int,
        scrollX: Int,
        scrollY: Int,
        width: Int,
        height: Int
    ) {
        structure.setDimens(left, top, scrollX, scrollY, width, height)
    }

    fun setId(
        structure: ViewStructure,
        id: Int,
        packageName: String?,
        typeName: String?,
        entryName: String?
    ) {
        structure.setId(id, packageName, typeName, entryName)
    }
}
